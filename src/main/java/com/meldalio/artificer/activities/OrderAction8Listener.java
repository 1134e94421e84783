/*
 * Click handler that asks the owning NewOrderDetailsActivity to open its price-difference page,
 * passing the fixed value 8.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class OrderAction8Listener implements View.OnClickListener {
	final NewOrderDetailsActivity activity;

	OrderAction8Listener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openPriceDiffPage(8);
		
	}

}
