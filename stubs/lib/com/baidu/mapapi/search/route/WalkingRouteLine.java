// Stand-in for Baidu search's WalkingRouteLine: a route walked at an assumed 5 km/h.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine {
    WalkingRouteLine(LatLng start, LatLng terminal) {
        super(start, terminal, 5);
    }
}
