// Stand-in for Baidu map's Marker: an icon placed at a point, as kept among a BaiduMap's overlays.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    public final LatLng position;
    public final BitmapDescriptor icon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }
}
