/*
 * Lists completed orders in an XListView with pull-to-refresh and pull-to-load-more, paging by
 * pageIndex. The first view, refresh and load-more each build the same GET query from pageIndex
 * and the token. Each hands its reply to its own callback, which writes back into orders,
 * orderAdapter and listView. While its view exists, the fragment also listens for order replies
 * through Application and for refresh requests from OrderDetailsActivity. onFailed marks matching
 * orders with a reason code.
 */
package com.meldalio.artificer.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.OrderDetailsActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.callback2.Reloadable;
import com.meldalio.artificer.callback2.StatusListener;
import com.meldalio.artificer.javabean.NormalOrder;
import com.meldalio.artificer.order.OrderAdapter;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDoneFragment extends Fragment
        implements Reloadable, StatusListener, XListView.XListViewListener {

    /**
     * Zero-based. Refresh resets it to 0 and each load-more adds 1, so after two load-mores it is
     * 2; a failed load-more takes its 1 back.
     */
    int pageIndex = 0;

    /**
     * Rebuilt by the first-load and refresh callbacks, and notified when load-more appends to
     * orders.
     */
    OrderAdapter orderAdapter;
    XListView listView;
    /**
     * Holds every loaded order; null until the first page arrives, and load-more appends to its
     * contents list.
     */
    NormalOrder orders;

    /**
     * onRefresh and onLoadMore use this client too, so they depend on onCreateView having run
     * first.
     */
    private HttpUtils httpClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_new_order_done, container, false);
        listView = (XListView) root.findViewById(R.id.fragment_list);
        // a light grey divider, 30 pixels high
        listView.setDivider(new ColorDrawable(0xfff7fafa));
        listView.setDividerHeight(30);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        httpClient = HttpClientUtil.getHttpClient();
        listView.setXListViewListener(this);

        // Added here and removed in onDestroyView, so both listeners live exactly as long as the
        // view.
        Application.addOrderReplyListener(this);
        OrderDetailsActivity.registerRefreshListener(this);

        // The URL ends with "token=", so the token must be appended last. A new view loads from
        // page 0, also when the fragment kept the pageIndex of an earlier view.
        pageIndex = 0;
        String url = "https://api.service.example/v1/personnel/orderlist?type=2&pageIndex=" + pageIndex + "&token=";
        httpClient.send(HttpRequest.HttpMethod.GET, url + LoginStatus2.getToken(getActivity().getApplicationContext()), new OrderDoneLoadCallback(this));

        return root;
    }

    @Override
    public void onRefresh() {
        // Back to page 0 before the request, so a later load-more continues from page 1.
        pageIndex = 0;
        String url = "https://api.service.example/v1/personnel/orderlist?type=2&pageIndex=" + pageIndex + "&token=";

        // Refresh can also come through onRetry. With no activity the request is skipped, but
        // pageIndex has already been reset to 0.
        Context context = getActivity();
        if (context != null) {
            httpClient.send(HttpRequest.HttpMethod.GET, url + LoginStatus2.getToken(context.getApplicationContext()),
                    new OrderDoneRefreshCallback(this));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Application.removeOrderReplyListener(this);
        OrderDetailsActivity.unregisterRefreshListener(this);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request: from page 0 the first load-more asks for pageIndex=1.
        pageIndex = pageIndex + 1;
        LogUtils.d("" + pageIndex);
        String url = "https://api.service.example/v1/personnel/orderlist?type=2&pageIndex=" + pageIndex + "&token=";
        httpClient.send(HttpRequest.HttpMethod.GET, url + LoginStatus2.getToken(getActivity().getApplicationContext()),
                new OrderDoneLoadMoreCallback(this));
    }

    //刷新的时候显示时间
    final String formatRefreshTime() {
        long refreshTime = System.currentTimeMillis();
        // HH is 24-hour and every part is zero-padded, so 14:05 and 9 seconds gives ":14时05分09秒",
        // which the list shows as its last refresh time.
        SimpleDateFormat df = new SimpleDateFormat("HH时mm分ss秒");
        Date refreshDate = new Date(refreshTime);
        return ":" + df.format(refreshDate);
    }

    final NormalOrder parseOrders(String json) {
        Gson gson = new Gson();
        // A new Gson on each call. An empty body gives null, which each of the three callbacks
        // checks before using the result.
        return gson.fromJson(json, NormalOrder.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to the analytics agent in onResume and onPause, so each
        // start is matched by an end.
        com.umeng.analytics.MobclickAgent.onPageStart("OrderDoneFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("OrderDoneFragment");
    }

    /**
     * Every loaded order whose id matches gets the reason as its order type; nothing happens
     * before the first page has loaded.
     */
    @Override
    public void onFailed(String id, int reason) {
        if (orders == null) {
            return;
        }
        // The loop does not stop at the first match, so every order with a duplicate id is
        // updated, and the adapter is notified once per match.
        for (int i = 0; i < orders.getContents().size(); i++) {
            if (id.equals(orders.getContents().get(i).getId())) {
                orders.getContents().get(i).setOrderType(reason);
                if (orderAdapter != null) {
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // A retry reloads from page 0 rather than the page that failed.
        onRefresh();
    }
}
