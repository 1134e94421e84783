// Stand-in for Baidu search's WalkingRouteResult: the walking route lines found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    final List<WalkingRouteLine> lines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() {
        return lines;
    }
}
