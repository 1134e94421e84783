/*
 * Handles the order-list response for a day tab: parses the body, installs a NewOrderAdapter built
 * with the fragment's num, and stops the swipe-refresh spinner.
 */
package com.meldalio.artificer.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.meldalio.artificer.callback.ResponseCallback;
import com.meldalio.artificer.javabean.OrderList;
import com.meldalio.artificer.order.NewOrderAdapter;

/**
 * 首页订单列表加载回调: fills the day's list and ends the swipe refresh.
 */
class FourthDayLoadCallback extends ResponseCallback {
    final IndexForthdayFragment fragment;

    FourthDayLoadCallback(IndexForthdayFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected void onDataReceived(String data) {
        OrderList list = fragment.parseOrderList(data);
        // A new adapter replaces the old one on every load.
        fragment.listView.setAdapter(new NewOrderAdapter(fragment.getActivity(), list.getContents(), fragment.num));
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Failure stops the spinner too, after the base handling, so a failed pull does not keep
        // spinning.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
