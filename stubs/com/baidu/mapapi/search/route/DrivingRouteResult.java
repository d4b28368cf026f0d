// Stand-in for the Baidu search SDK's DrivingRouteResult: the answer of RoutePlanSearch.drivingSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> routeLines;

	DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
		this.error = error;
		this.routeLines = routeLines;
	}

	/** The routes found: one with NO_ERROR, none otherwise. */
	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	/**
	 * Suggestions for an ambiguous address. This stand-in never answers AMBIGUOUS_ROURE_ADDR, so
	 * there are none: null.
	 */
	public Object getSuggestAddrInfo() {
		return null;
	}
}
