// Stand-in for Baidu search's RouteLine: a route from its start to its terminal point; its distance is the
// great-circle distance between them and its duration that distance at the given assumed speed.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class RouteLine {
    private final LatLng start;
    private final LatLng terminal;
    private final int distance;
    private final int duration;

    protected RouteLine(LatLng start, LatLng terminal, double kmPerHour) {
        this.start = start;
        this.terminal = terminal;
        double metres = DistanceUtil.getDistance(start, terminal);
        distance = (int) Math.round(metres);
        duration = (int) Math.round(metres * 3.6 / kmPerHour);
    }

    public LatLng getStartLocation() {
        return start;
    }

    public LatLng getTerminalLocation() {
        return terminal;
    }

    // metres
    public int getDistance() {
        return distance;
    }

    // seconds
    public int getDuration() {
        return duration;
    }
}
