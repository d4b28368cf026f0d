// Stand-in for the Baidu map sample code's DrivingRouteOverlay: shows a driving route's start and end as markers.
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager implements BaiduMap.OnMarkerClickListener {
	private DrivingRouteLine route;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	/** A green start marker and a red end marker; none before setData. */
	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (route != null) {
			options.add(new MarkerOptions().icon(dot(Color.GREEN)).position(route.getStartLocation()).title("start"));
			options.add(new MarkerOptions().icon(dot(Color.RED)).position(route.getEndLocation()).title("end"));
		}
		return options;
	}

	/** A tap on the route's own markers is handled here (returns true); others are not. */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return markers.contains(marker);
	}

	private static BitmapDescriptor dot(int color) {
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}
}
