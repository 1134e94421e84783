/*
 * Click handler that asks the owning NewOrderDetailsActivity to open its price-difference page,
 * passing the fixed value 9.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class OrderAction9Listener implements View.OnClickListener {
	final NewOrderDetailsActivity activity;

	OrderAction9Listener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openPriceDiffPage(9);
		
	}

}
