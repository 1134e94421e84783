// Stand-in for Baidu map's BaiduMap (a renderer): keeps what is set on it, the overlays added to it
// (route lines, markers) and the span/centre it was zoomed to. Nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final List<Object> overlays = new ArrayList<>();
    private LatLng center;
    private double latitudeSpan, longitudeSpan;

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void addOverlay(Object overlay) {
        overlays.add(overlay);
    }

    public void clear() {
        overlays.clear();
    }

    // Shows the span between two points: keeps its centre and its latitude/longitude extent.
    public void zoomToSpan(LatLng a, LatLng b) {
        center = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        latitudeSpan = Math.abs(a.latitude - b.latitude);
        longitudeSpan = Math.abs(a.longitude - b.longitude);
    }

}
