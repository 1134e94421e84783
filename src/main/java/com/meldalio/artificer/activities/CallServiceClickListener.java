/*
 * Shows a confirmation dialog when the view is clicked. Only the positive button has a handler
 * (CallIntentListener, which places the call); the negative button has none, so it just dismisses
 * the dialog.
 */
package com.meldalio.artificer.activities;

import android.view.View;

class CallServiceClickListener implements android.view.View.OnClickListener {

	final NewOrderDetailsActivity activity;

	CallServiceClickListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		(new android.support.v7.app.AlertDialog.Builder(activity)).setTitle("提示").setMessage("点击确认拨打客服电话")
				.setPositiveButton("确定", new CallIntentListener(this)).setNegativeButton("取消", null).create().show();
	}
}
