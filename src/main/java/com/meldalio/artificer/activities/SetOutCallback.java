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
		clickListener.activity.showDeparted();
		Toast.makeText(clickListener.activity.getApplicationContext(), "出发成功", Toast.LENGTH_SHORT).show();
		clickListener.activity.loaded = false;
	}

}
