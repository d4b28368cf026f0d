// Stand-in for the Baidu search SDK's RoutePlanSearch: finds both ends with Geocoder and answers with a route between them.
package com.baidu.mapapi.search.route;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Places are looked up with Geocoder.getFromLocationName(city + place), through the Geocoder
 * that SDKInitializer.getGeocoder() gives (so initialize must have run). The listener is called
 * on the main thread.
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	/** Receives a looked-up place, or null when it was not found. */
	private interface Found {
		void onFound(LatLng point);
	}

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers NO_ERROR with one DrivingRouteLine between the two places when both are found,
	 * otherwise RESULT_NOT_FOUND.
	 */
	public void drivingSearch(final DrivingRoutePlanOption option) {
		find(option.fromNode, new Found() {
			@Override
			public void onFound(final LatLng start) {
				find(option.toNode, new Found() {
					@Override
					public void onFound(final LatLng end) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								answer(start, end);
							}
						});
					}
				});
			}
		});
	}

	/** Drops the listener; an answer still pending is not delivered. */
	public void destroy() {
		listener = null;
	}

	private void answer(LatLng start, LatLng end) {
		// Destroyed meanwhile
		if (listener == null) {
			return;
		}
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		DrivingRouteResult result;
		if (start != null && end != null) {
			lines.add(new DrivingRouteLine(start, end));
			result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
		} else {
			result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, lines);
		}
		listener.onGetDrivingRouteResult(result);
	}

	private void find(PlanNode node, final Found found) {
		String name = node.city + node.place;
		Geocoder geocoder = SDKInitializer.getGeocoder();
		if (Build.VERSION.SDK_INT >= 33) {
			// The form that answers through a listener (the only one Robolectric's Geocoder answers)
			geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					found.onFound(first(addresses));
				}

				@Override
				public void onError(String errorMessage) {
					found.onFound(null);
				}
			});
		} else {
			try {
				found.onFound(first(geocoder.getFromLocationName(name, 1)));
			} catch (IOException e) {
				found.onFound(null);
			}
		}
	}

	private static LatLng first(List<Address> addresses) {
		if (addresses == null || addresses.isEmpty() || !addresses.get(0).hasLatitude() || !addresses.get(0).hasLongitude()) {
			return null;
		}
		return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
	}
}
