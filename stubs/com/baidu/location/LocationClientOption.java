// Stand-in for the Baidu location SDK's LocationClientOption: how often a LocationClient reports, and whether with an address.
package com.baidu.location;

public class LocationClientOption {
	/** Milliseconds between fixes while started; 0 reports once. */
	int scanSpan;
	/** "all" asks for the address of each fix. */
	String addrType;

	public LocationClientOption() {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Coordinates stay as the device gives them. */
	public void setCoorType(String coorType) {
	}

	/** The last GPS fix is always tried first. */
	public void setOpenGps(boolean openGps) {
	}
}
