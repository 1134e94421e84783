/*
 * Click handler that asks the owning NewOrderDetailsActivity to open its price-difference page,
 * passing the fixed value 10.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class OrderAction10Listener implements View.OnClickListener{
	final NewOrderDetailsActivity activity;

	OrderAction10Listener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openPriceDiffPage(10);
		
	}

}
