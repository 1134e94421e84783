/*
 * Starts MinusActivity with the static OrderDetailsActivity.orderId under the "id" extra; the
 * details screen is not finished.
 */
package com.meldalio.artificer.activities;

import android.content.Intent;
import android.view.View;

/**
 * 补差价: opens MinusActivity for the order shown.
 */
class OrderMinusClickListener implements View.OnClickListener {

	final OrderDetailsActivity activity;

	OrderMinusClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MinusActivity.class);
		intent.putExtra("id", OrderDetailsActivity.orderId);
		activity.startActivity(intent);
	}
}
