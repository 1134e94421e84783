/*
 * Immutable pair of display strings built by RoutePlanMapFragment: minutes rounded up with 分钟, and
 * kilometres to one decimal with 公里.
 */
package com.meldalio.artificer.events;

/**
 * 路线规划完成的事件
 */
public class RoutePlanEvent {
    private String requiredTime; //预计用时, 如 "12分钟"
    private String distance; //距离, 如 "3.4公里"

    public RoutePlanEvent(String requiredTime, String distance) {
        this.requiredTime = requiredTime;
        this.distance = distance;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public String getDistance() {
        return distance;
    }
}
