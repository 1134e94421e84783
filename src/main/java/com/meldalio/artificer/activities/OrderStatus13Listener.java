/*
 * Click handler that records click event "40018" for the order details page with the static
 * NewOrderDetailsActivity.orderId and the fixed value 13. It then opens the completion-info page.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.meldalio.artificer.util.StatisticsManager;

class OrderStatus13Listener implements View.OnClickListener{
	final NewOrderDetailsActivity activity;

	OrderStatus13Listener(NewOrderDetailsActivity activity) {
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
				String.valueOf(13),
				"成功");
		activity.openCompleteInfoPage();
		
	}

}
