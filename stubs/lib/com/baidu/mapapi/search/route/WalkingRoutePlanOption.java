// Stand-in for Baidu search's WalkingRoutePlanOption: the start and end nodes of a walking route search.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public WalkingRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }
}
