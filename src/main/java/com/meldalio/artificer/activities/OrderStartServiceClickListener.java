/*
 * Configures OrderStepClickListener with the startservice endpoint, click code 40012, logged state
 * 17 and handler message 4.
 */
package com.meldalio.artificer.activities;

/**
 * 开始服务: 已到达 (17) -> 服务中 (7).
 */
class OrderStartServiceClickListener extends OrderStepClickListener {

	OrderStartServiceClickListener(OrderDetailsActivity activity) {
		super(activity, "https://api.autoservice.example/v1/personnel/startservice", "40012", 17, 4);
	}
}
