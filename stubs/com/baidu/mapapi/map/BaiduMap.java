// Stand-in for the Baidu map SDK's BaiduMap: keeps a MapView's markers, last status update and location data.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		/** Returns true when the tap was handled. */
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private MapStatusUpdate mapStatusUpdate;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** Adds a marker; the MapView shows it as a tappable icon. */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		mapView.showMarker(marker);
		return marker;
	}

	/** Removes every marker and its view. */
	public void clear() {
		for (Marker marker : markers) {
			mapView.hideMarker(marker);
		}
		markers.clear();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatusUpdate = update;
	}

	/** The last update given to animateMapStatus, or null. */
	public MapStatusUpdate getMapStatusUpdate() {
		return mapStatusUpdate;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** A tap on a marker's view. */
	void onMarkerTapped(Marker marker) {
		if (markerClickListener != null) {
			markerClickListener.onMarkerClick(marker);
		}
	}
}
