// Stand-in for the Baidu map SDK's MapStatusUpdate: a move of the map to a centre, and maybe a zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	/** The new centre. */
	public final LatLng target;
	/** The new zoom level, or null to keep the current one. */
	public final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
