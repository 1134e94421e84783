/*
 * Shows an order list fetched by GET with the stored token and num. The list reloads on
 * swipe-to-refresh, on the Application order listener's onSuccess and on a RefreshOrderListEvent
 * from EventBus. The first load is sent from onViewCreated as soon as the list view is found.
 * FourthDayLoadCallback receives each reply, and parseOrderList turns a body into an OrderList
 * with Gson.
 */
package com.meldalio.artificer.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.app.ApiEndpoints;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.callback2.ResponseListener;
import com.meldalio.artificer.events.RefreshOrderListEvent;
import com.meldalio.artificer.javabean.OrderList;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;

import de.greenrobot.event.EventBus;

public class IndexForthdayFragment extends Fragment
        implements ResponseListener {

    ListView listView;
    /**
     * Sent as the num query parameter on every load; nothing in this class changes it.
     */
    int num = 3;
    SwipeRefreshLayout swipeRefresh;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_ attributes of the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_index_forthday, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.fragment_index_forthday_lv);
        loadIndexOrders();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Setup refresh listener which triggers new data loading
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // An opaque light grey divider, 40 pixels high.
        listView.setDivider(new ColorDrawable(0xfff7fafa));
        listView.setDividerHeight(40);

        // Both registrations are undone only in onDestroy. The isRegistered check stops EventBus
        // from rejecting a second registration when onViewCreated runs again for a new view.
        Application.addOrderListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.removeOrderListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    final void loadIndexOrders() {
        String url = ApiEndpoints.orderIndexUrl +
                "?token=" + LoginStatus2.getToken(getActivity()) + "&num=" + num;
        LogUtils.d("url = " + url);
        HttpClientUtil.getHttpClient()
                .send(HttpRequest.HttpMethod.GET, url, new FourthDayLoadCallback(this));
    }

    final OrderList parseOrderList(String json) {
        Gson gson = new Gson();
        // Creates a new Gson on each call. A body that does not match OrderList throws
        // JsonSyntaxException, and an empty body gives null.
        return gson.fromJson(json, OrderList.class);
    }

    @Override
    public void onSuccess() {
        loadIndexOrders();
    }

    @Override
    public void onMessage(String s) {

    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread, so the request is
     * always sent from the UI thread.
     */
    public void onEventMainThread(RefreshOrderListEvent event) {
        loadIndexOrders();
    }

}
