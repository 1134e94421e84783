/*
 * Configures OrderStepClickListener with the completeservice endpoint, click code 40013, logged
 * state 7 and handler message 5.
 */
package com.meldalio.artificer.activities;

/**
 * 完成服务: 服务中 (7) -> 等待确认 (8).
 */
class OrderCompleteClickListener extends OrderStepClickListener {

	OrderCompleteClickListener(OrderDetailsActivity activity) {
		super(activity, "https://api.service.example/v1/personnel/completeservice", "40013", 7, 5);
	}
}
