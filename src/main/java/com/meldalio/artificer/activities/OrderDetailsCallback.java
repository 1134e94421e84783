/*
 * Handles the order-details response for NewOrderDetailsActivity. The body is parsed into
 * activity.details, every detail view is filled from it, and the action buttons are refreshed
 * last. A failed request closes the activity instead of leaving the page empty.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.view.View;

import com.meldalio.artificer.R;
import com.meldalio.artificer.callback.ResponseCallback;

class OrderDetailsCallback extends ResponseCallback {

	final NewOrderDetailsActivity activity;

	OrderDetailsCallback(NewOrderDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDataReceived(String body) {
		activity.progressBar.setVisibility(View.GONE);
		// details is assigned before any view reads it, because every following line and
		// updateActionsByType depend on this field.
		activity.details = activity.parseDetails(body);
		com.lidroid.xutils.util.LogUtils.d("订单详情："+body);
		
		activity.paidView.setText("付款:￥" + activity.details.getPayment());
		activity.carInfoView.setText(activity.details.getCar());
		activity.orderStateView.setText(activity.getStatusText(activity.details.getOrderType()));
		// Only cleanType 1 and 2 set the prefix label. Any other value leaves its text and
		// background unchanged.
		if (activity.details.getCleanType() == 1) {
			activity.prefixView.setText("立洗");
			activity.prefixView.setBackgroundResource(R.drawable.shape_order_rightnow);
		} else if (activity.details.getCleanType() == 2) {
			activity.prefixView.setText("预约");
			activity.prefixView.setBackgroundResource(R.drawable.shape_order_appointment);
		}
		activity.orderContentView.setText(activity.details.getServiceName());
		activity.orderTimeView.setText("下单时间:" + activity.details.getNewTime());
		activity.serviceDeadlineView.setText(activity.details.getExpected_time());
		activity.locationView.setText(activity.details.getAddr());
		activity.memoView.setText(activity.details.getRemark());
		activity.orderNumberView.setText("订单号:" + activity.details.getId());
		// This runs last so that the buttons are chosen from the order type that was just parsed.
		activity.updateActionsByType();
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		super.onFailure(error, msg);
		activity.finish();
	}
	
	

}
