// Stand-in for Baidu search's DrivingRouteLine: a route driven at an assumed 30 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(LatLng start, LatLng terminal) {
        super(start, terminal, 30);
    }
}
