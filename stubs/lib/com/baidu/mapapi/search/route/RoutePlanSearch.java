// Stand-in for Baidu search's RoutePlanSearch (a server): answers asynchronously on the main looper with one
// route line between the two nodes (see RouteLine), or RESULT_NOT_FOUND when a node is missing.
// After destroy() nothing is delivered.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        listener = l;
    }

    /**
     * Baidu's drivingSearch and walkingSearch return a boolean telling whether the request went
     * out; here both return void.
     */
    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = location(option.from), to = location(option.to);
        if (from == null || to == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.lines.add(new DrivingRouteLine(from, to));
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onGetDrivingRouteResult(result);
        });
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng from = location(option.from), to = location(option.to);
        if (from == null || to == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.lines.add(new WalkingRouteLine(from, to));
        handler.post(() -> {
            if (!destroyed && listener != null) listener.onGetWalkingRouteResult(result);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.location;
    }
}
