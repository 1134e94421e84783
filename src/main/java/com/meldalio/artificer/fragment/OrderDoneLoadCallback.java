package com.meldalio.artificer.fragment;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.order.OrderAdapter;
import com.meldalio.artificer.util.LoginStatus2;

/**
 * 已完成订单数据加载回调
 */
class OrderDoneLoadCallback extends RequestCallBack<String> {
    final OrderDoneFragment owner;

    OrderDoneLoadCallback(OrderDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // The parsed result replaces orders, which load-more later appends to and onFailed
        // searches.
        owner.orders = owner.parseOrders(stringResponseInfo.result);

        // Status -5 clears the stored login and rebuilds the main layout. This only happens while
        // an activity is attached; otherwise the list path runs. An empty body (null) shows no list.
        if (owner.orders != null && owner.orders.getStatus() == -5
                && owner.getActivity() != null) {//登录过期重新登录
            LoginStatus2.clearLoginStatus(owner.getActivity().getApplicationContext());
            ((MainActivity) owner.getActivity()).initLayout();
        } else if (owner.orders != null) {
            // Fewer than 10 items means there is no further page, so pull-to-load is turned off.
            // Only view creation turns it on.
            if (owner.orders.getSize() < 10) {
                owner.listView.setPullLoadEnable(false);
            }
            owner.orderAdapter = new OrderAdapter(owner.getActivity(),
                    owner.orders.getContents());
            owner.listView.setAdapter(owner.orderAdapter);
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        LogUtils.d(s);
    }
}
