package com.meldalio.artificer.fragment;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.javabean.NormalOrder;
import com.meldalio.artificer.order.OrderAdapter;

/**
 * 刷新已完成订单列表数据
 */
class OrderDoneRefreshCallback extends RequestCallBack<String> {
    final OrderDoneFragment owner;

    OrderDoneRefreshCallback(OrderDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        LogUtils.d(stringResponseInfo.result);
        // Replaces orders and the adapter outright, discarding any pages added by load-more. An
        // empty body (null) keeps the list as it was.
        NormalOrder refreshed = owner.parseOrders(stringResponseInfo.result);
        if (refreshed == null) {
            owner.listView.stopRefresh();
            return;
        }
        owner.orders = refreshed;
        // A short page turns pull-to-load off, a full page turns it back on.
        if (owner.orders.getSize() < 10) {
            owner.listView.setPullLoadEnable(false);
        } else {
            owner.listView.setPullLoadEnable(true);
        }
        owner.orderAdapter = new OrderAdapter(owner.getActivity(),
                owner.orders.getContents());
        owner.listView.setAdapter(owner.orderAdapter);
        // The refresh time is set and stopRefresh called only after the new adapter is in place.
        owner.listView.setRefreshTime(owner.formatRefreshTime());
        owner.listView.stopRefresh();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        LogUtils.d(s);
        owner.listView.stopRefresh();
    }
}
