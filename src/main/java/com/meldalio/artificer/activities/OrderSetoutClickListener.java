/*
 * Configures OrderStepClickListener with the setout endpoint, click code 40010, logged state 3 and
 * handler message 3.
 */
package com.meldalio.artificer.activities;

/**
 * 出发: 待出发 (3) -> 已出发 (6).
 */
class OrderSetoutClickListener extends OrderStepClickListener {

	OrderSetoutClickListener(OrderDetailsActivity activity) {
		super(activity, "https://api.service.example/v1/personnel/setout", "40010", 3, 3);
	}
}
