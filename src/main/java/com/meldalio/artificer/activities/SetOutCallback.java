/*
 * Completes the set-out request sent by SetOutClickListener. On success it switches the order page
 * to its departed state and shows a toast. On success, error code or network failure it clears
 * activity.loaded, so the step buttons accept taps again.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.widget.Toast;

import com.meldalio.artificer.callback.ResponseCallback;

class SetOutCallback extends ResponseCallback {

	final SetOutClickListener clickListener;

	SetOutCallback(SetOutClickListener clickListener, Context context, boolean loaded) {
		super(context, loaded);
		this.clickListener = clickListener;
	}

	@Override
	protected void onDataReceived(String body) {
		// showDeparted runs before loaded is cleared, so no second tap can start another request
		// while the page is updating.
		clickListener.activity.showDeparted();
		Toast.makeText(clickListener.activity.getApplicationContext(), "出发成功", Toast.LENGTH_SHORT).show();
		clickListener.activity.loaded = false;
	}

	// a failed step frees the step buttons again
	@Override
	public void handleErrorCode(Context context, int errorCode) {
		super.handleErrorCode(context, errorCode);
		clickListener.activity.loaded = false;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		super.onFailure(error, msg);
		clickListener.activity.loaded = false;
	}

}
