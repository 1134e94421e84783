package com.meldalio.artificer.fragment;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.artificer.javabean.NormalOrder;

/**
 * 已完成订单列表加载更多回调
 */
class OrderDoneLoadMoreCallback extends RequestCallBack<String> {
    final OrderDoneFragment owner;

    OrderDoneLoadMoreCallback(OrderDoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        NormalOrder moreData = owner.parseOrders(stringResponseInfo.result);
        if (moreData == null) {
            onFailure(null, null); // an empty body, as a failure: the page is asked again
            return;
        }
        /**
         * 客户端page  每页大小为10，
         * 当获取的订单数量少于10时说明到了最后一页
         */
        if (moreData.getSize() < 10) {
            owner.listView.setPullLoadEnable(false);
        }
        // Appends to the existing list and notifies the existing adapter, so the first load must
        // have set both.
        if (moreData.getContents().size() > 0) {
            owner.orders.getContents().addAll(moreData.getContents());
            owner.orderAdapter.notifyDataSetChanged();
        }
        // The footer's loading state always stops, even when the page is empty.
        owner.listView.stopLoadMore();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
        LogUtils.d(s);
        // the page was not loaded: the next load-more asks for it again
        owner.pageIndex = owner.pageIndex - 1;
        owner.listView.stopLoadMore();
    }
}
