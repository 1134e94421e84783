/*
 * Response handler for NewOrderStepClickListener that writes the step's nextType into the shown
 * Details and rebuilds the action buttons from it.
 */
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
		// The type is changed before updateActionsByType so the buttons are rebuilt from the new
		// type; loaded is cleared last, which lets taps through again.
		listener.activity.details.setOrderType(listener.nextType);
		listener.activity.updateActionsByType();
		listener.activity.loaded = false;
	}

	@Override
	public void handleErrorCode(Context context, int errorCode) {
		// Error paths run the base handling first and then clear loaded, so the same step can be
		// tried again.
		super.handleErrorCode(context, errorCode);
		listener.activity.loaded = false;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		super.onFailure(error, msg);
		listener.activity.loaded = false;
	}
}
