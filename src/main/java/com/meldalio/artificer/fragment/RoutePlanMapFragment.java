/*
 * Keeps a driving route from the device to one order location current. Between onViewCreated and
 * onDestroyView it owns a RoutePlanSearch and an EventBus subscription. It plans at once from
 * Application.getLastLatLng when one is known, replans on each LocationEvent, and turns every
 * successful result into a RoutePlanEvent.
 */
package com.meldalio.artificer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.events.LocationEvent;
import com.meldalio.artificer.events.RoutePlanEvent;

import de.greenrobot.event.EventBus;

/**
 * Plans the driving route from the last location to the order's "lat"/"lng" arguments, again on
 * every LocationEvent, and posts its time and distance as a RoutePlanEvent.
 */
public class RoutePlanMapFragment extends Fragment implements OnGetRoutePlanResultListener {

    private RoutePlanSearch routeSearch;
    private LatLng orderLatLng;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare MapView built in code is the whole view.
        return new MapView(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set and hold "lat" and "lng"; Bundle.getDouble gives 0.0 for a missing
        // key.
        orderLatLng = new LatLng(getArguments().getDouble("lat"), getArguments().getDouble("lng"));
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        // Registration comes after routeSearch is built, because onEventMainThread uses it right
        // away.
        EventBus.getDefault().register(this);
        LatLng last = Application.getLastLatLng();
        // With no last location, the first plan waits for the next LocationEvent.
        if (last != null) {
            planRoute(last);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before destroy keeps later LocationEvents from calling drivingSearch on a
        // destroyed search.
        EventBus.getDefault().unregister(this);
        routeSearch.destroy();
    }

    /**
     * EventBus calls this on the main thread for every posted LocationEvent while the fragment is
     * registered.
     */
    public void onEventMainThread(LocationEvent event) {
        planRoute(new LatLng(event.getLat(), event.getLng()));
    }

    private void planRoute(LatLng from) {
        routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(from)).to(PlanNode.withLocation(orderLatLng)));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null or failed result posts nothing, so subscribers keep their last values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        // Only the first route line is reported.
        RouteLine line = result.getRouteLines().get(0);
        // Seconds round up to whole minutes: 61 gives (61 + 59) / 60 = 2, shown as 2分钟, and 3400
        // metres gives 3.4公里; String.format uses the default locale's decimal mark.
        EventBus.getDefault().post(new RoutePlanEvent((line.getDuration() + 59) / 60 + "分钟",
                String.format("%.1f公里", line.getDistance() / 1000.0)));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }
}
