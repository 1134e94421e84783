/*
 * Handles the reply to the start-service request sent by StartServiceClickListener. On success it
 * shows a toast and switches the order screen to its in-service display. Every outcome clears the
 * activity's loaded flag, so the start button accepts taps again.
 */
package com.meldalio.artificer.activities;

import android.content.Context;
import android.widget.Toast;

class StartServiceCallback extends com.meldalio.artificer.callback.ResponseCallback {

	final StartServiceClickListener parent;

	StartServiceCallback(StartServiceClickListener parent, Context context,
			boolean loading) {
		super(context, loading);
		this.parent = parent;
	}

	@Override
	protected void onDataReceived(String s) {
		Toast.makeText(parent.activity.getApplicationContext(), "开始服务成功", Toast.LENGTH_LONG)
				.show();
		parent.activity.showInService();
		// Cleared only after the screen has switched, so taps that arrive in the meantime are
		// still ignored.
		parent.activity.loaded = false;
	}

	// a failed step frees the step buttons again
	@Override
	public void handleErrorCode(Context context, int errorCode) {
		super.handleErrorCode(context, errorCode);
		parent.activity.loaded = false;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		super.onFailure(error, msg);
		parent.activity.loaded = false;
	}
}
