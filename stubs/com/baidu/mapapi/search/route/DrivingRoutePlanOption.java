// Stand-in for the Baidu search SDK's DrivingRoutePlanOption: the two ends of a driving search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	PlanNode fromNode;
	PlanNode toNode;

	public DrivingRoutePlanOption() {
	}

	public DrivingRoutePlanOption from(PlanNode node) {
		fromNode = node;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode node) {
		toNode = node;
		return this;
	}
}
