/*
 * Click handler that logs click code 40018 for the static NewOrderDetailsActivity.orderId with
 * state 7, then asks the activity to open its complete-info page.
 */
package com.meldalio.artificer.activities;

import android.view.View;

import com.meldalio.artificer.util.StatisticsManager;

class NewOrderDetailsCallClickListener implements View.OnClickListener {
	final NewOrderDetailsActivity activity;

	NewOrderDetailsCallClickListener(NewOrderDetailsActivity activity) {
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
				String.valueOf(7),
				"成功");
		activity.openCompleteInfoPage();
		
	}

}
