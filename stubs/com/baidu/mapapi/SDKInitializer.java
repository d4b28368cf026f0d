// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context and the Geocoder that the stand-ins share.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
	private static Context context;
	private static Context geocoderContext;
	private static Geocoder geocoder;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The one Geocoder of context's application, which LocationClient and RoutePlanSearch look
	 * addresses up with (under Robolectric, give it its answers through its shadow).
	 */
	public static synchronized Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	/** The Geocoder of the application given to initialize. */
	public static Geocoder getGeocoder() {
		return getGeocoder(context);
	}
}
