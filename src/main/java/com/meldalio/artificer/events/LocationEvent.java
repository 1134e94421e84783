/*
 * Immutable latitude and longitude pair; RoutePlanMapFragment replans its route for every one
 * posted.
 */
package com.meldalio.artificer.events;

/**
 * 定位成功后发出的位置事件
 */
public class LocationEvent {
    private double lat; //纬度
    private double lng; //经度

    public LocationEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
