/*
 * Posts an empty message numbered nextMessage to the activity's handler when data arrives; errors
 * and failures get only ResponseCallback's own handling.
 */
package com.meldalio.artificer.activities;

import com.meldalio.artificer.callback.ResponseCallback;

class OrderStepCallback extends ResponseCallback {

	final OrderStepClickListener listener;

	OrderStepCallback(OrderStepClickListener listener) {
		super(listener.activity);
		this.listener = listener;
	}

	@Override
	protected void onDataReceived(String body) {
		listener.activity.handler.sendEmptyMessage(listener.nextMessage);
	}
}
