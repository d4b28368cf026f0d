// Stand-in for the Baidu location SDK's BDLocation: a fix with the address found for it.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String district;
	private final String street;
	private final String streetNumber;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float radius, String city, String district, String street,
			String streetNumber, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}

	/** Null, as are the other address parts, when no address was found. */
	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	/** The address as one line of text. */
	public String getAddrStr() {
		return addrStr;
	}
}
