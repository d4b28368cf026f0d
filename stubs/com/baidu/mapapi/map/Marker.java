// Stand-in for the Baidu map SDK's Marker: a marker on a BaiduMap, shown by its MapView as a tappable icon.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final LatLng position;
	/** Read out as the view's content description. */
	final String title;
	private BitmapDescriptor icon;
	/** The view that shows this marker while it is on the map. */
	ImageView view;

	Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	/** Changes the icon, in the marker's view as well. */
	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		if (view != null) {
			icon.applyTo(view);
		}
	}

	BitmapDescriptor getIcon() {
		return icon;
	}
}
