package com.meldalio.artificer.activities;

import android.content.Context;

import com.meldalio.artificer.callback.ResponseCallback;

/**
 * Moves the screen to the step's next order type; any failure frees the step buttons again.
 */
class NewOrderStepCallback extends ResponseCallback {

	final NewOrderStepClickListener listener;

	NewOrderStepCallback(NewOrderStepClickListener listener) {
		super(listener.activity);
		this.listener = listener;
	}

	@Override
	protected void onDataReceived(String body) {
		listener.activity.details.setOrderType(listener.nextType);
		listener.activity.updateActionsByType();
		listener.activity.loaded = false;
	}

	@Override
	public void handleErrorCode(Context context, int errorCode) {
		super.handleErrorCode(context, errorCode);
		listener.activity.loaded = false;
	}

	@Override
	public void a(com.lidroid.xutils.c.c error, String msg) {
		super.a(error, msg);
		listener.activity.loaded = false;
	}
}
