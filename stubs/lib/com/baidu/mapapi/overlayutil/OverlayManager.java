// Stand-in for Baidu's overlayutil demo OverlayManager (written anew): puts a route line and its start/terminal
// markers among a BaiduMap's overlays and zooms the map to the route's span.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.RouteLine;

public abstract class OverlayManager {
    protected final BaiduMap baiduMap;
    protected RouteLine routeLine;

    protected OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    // Start marker icon; none by default.
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    // Terminal marker icon; none by default.
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        if (routeLine == null) return;
        baiduMap.addOverlay(routeLine);
        BitmapDescriptor start = getStartMarker(), terminal = getTerminalMarker();
        // With no icon no marker is added here, whereas Baidu's overlayutil falls back to a
        // built-in start or terminal icon.
        if (start != null) baiduMap.addOverlay(new Marker(routeLine.getStartLocation(), start));
        if (terminal != null) baiduMap.addOverlay(new Marker(routeLine.getTerminalLocation(), terminal));
    }

    public void zoomToSpan() {
        if (routeLine != null) baiduMap.zoomToSpan(routeLine.getStartLocation(), routeLine.getTerminalLocation());
    }
}
