package com.meldalio.artificer.fragment;

import com.lidroid.xutils.d.a.d;
import com.lidroid.xutils.d.f;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.javabean.NormalOrder;
import com.meldalio.artificer.order.OrderAdapter;

/**
 * 刷新已完成订单列表数据
 */
class OrderDoneRefreshCallback extends d<String> {
    final OrderDoneFragment owner;

    OrderDoneRefreshCallback(OrderDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(f<String> stringResponseInfo) {
        LogUtils.b(stringResponseInfo.a);
        // Replaces orders and the adapter outright, discarding any pages added by load-more. An
        // empty body (null) keeps the list as it was.
        NormalOrder refreshed = owner.parseOrders(stringResponseInfo.a);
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
    public void a(com.lidroid.xutils.c.c e, String s) {
        LogUtils.b(s);
        owner.listView.stopRefresh();
    }
}
