// Stand-in for the Baidu map SDK's MarkerOptions: the icon, place and title of a marker to add.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	BitmapDescriptor icon;
	LatLng position;
	String title;

	public MarkerOptions() {
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/** Nothing reads extra data back in this stand-in, so it is not kept. */
	public MarkerOptions extraInfo(Bundle extraInfo) {
		return this;
	}
}
