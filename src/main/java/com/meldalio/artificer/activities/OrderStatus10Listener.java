/*
 * Click handler that records click event "40018" for the order details page with the static
 * NewOrderDetailsActivity.orderId and the fixed value 10. It then opens the activity's
 * completion-info page.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.meldalio.artificer.util.StatisticsManager;

/**
 * 订单详情页状态10的监听
 */
class OrderStatus10Listener implements View.OnClickListener {
	final NewOrderDetailsActivity activity;

	OrderStatus10Listener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		StatisticsManager
		.getInstance(activity)
		.recordClick(
				"40018",
				"订单详情页",
				String.valueOf(NewOrderDetailsActivity.orderId),
				String.valueOf(10),
				"成功");
		activity.openCompleteInfoPage();
		
	}

}
