// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener: receives RoutePlanSearch answers on the main thread.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetWalkingRouteResult(WalkingRouteResult result);
}
