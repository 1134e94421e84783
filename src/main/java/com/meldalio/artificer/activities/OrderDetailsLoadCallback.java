/*
 * Response handler for the order detail load; it replaces activity.details and then fills the
 * screen from it.
 */
package com.meldalio.artificer.activities;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.meldalio.artificer.callback.ResponseCallback;

/**
 * Fills the order's texts, sets the route's end node and shows the order's state.
 */
class OrderDetailsLoadCallback extends ResponseCallback {

	/**
	 * Labels indexed by order type, 0 to 17; index 0 is empty.
	 */
	private static final String[] STATES = {"", "未支付", "线下支付", "待出发", "预约成功", "技师安排成功",
			"已出发", "服务中", "等待确认", "等待评价", "已评价", "退款中", "已取消", "已过期", "已退款", "已删除",
			"已超时", "已到达"};

	final OrderDetailsActivity activity;

	OrderDetailsLoadCallback(OrderDetailsActivity activity) {
		super(activity, activity.progressDialog);
		this.activity = activity;
	}

	@Override
	protected void onDataReceived(String body) {
		// details is replaced before any field is read, so later step listeners see this response.
		activity.details = activity.parseDetails(body);
		int type = activity.details.getOrderType();
		activity.priceText.setText("￥" + activity.details.getPayment());
		activity.locationText.setText(activity.details.getAddr());
		activity.contentText.setText(activity.details.getServiceName());
		// Types outside the table show nothing: type 6 shows 已出发 and 17 shows 已到达, while 18 or -1
		// give an empty label.
		activity.stateText.setText(type >= 0 && type < STATES.length ? STATES[type] : "");
		activity.timeText.setText(activity.details.getNewTime());
		activity.carText.setText(activity.details.getCar());
		// Setting endNode here is what lets handler message 1 plan a route to the order's
		// location.
		activity.endNode = PlanNode.withLocation(new LatLng(activity.details.getLat(), activity.details.getLng()));
		// the loaded order type goes the same way as a status push for this order
		activity.onFailed(OrderDetailsActivity.orderId, type);
	}
}
