/*
 * Configures OrderStepClickListener with the arrive endpoint, click code 40011, logged state 6 and
 * handler message 17.
 */
package com.meldalio.artificer.activities;

/**
 * 到达: 已出发 (6) -> 已到达 (17).
 */
class OrderArriveClickListener extends OrderStepClickListener {

	OrderArriveClickListener(OrderDetailsActivity activity) {
		super(activity, "https://api.service.example/v1/personnel/arrive", "40011", 6, 17);
	}
}
