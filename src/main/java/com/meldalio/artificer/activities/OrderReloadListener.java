/*
 * Click handler that only asks NewOrderDetailsActivity to show its call-customer dialog; it keeps
 * no state of its own.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class OrderReloadListener implements View.OnClickListener {

	final NewOrderDetailsActivity activity;

	OrderReloadListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCallCustomerDialog();
	}
}
