/*
 * Starts a phone call through the activity held by the parent click listener when the dialog's
 * positive button is pressed; which button index arrives does not change what it does.
 */
package com.meldalio.artificer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallIntentListener implements DialogInterface.OnClickListener {

	final CallServiceClickListener parent;

	CallIntentListener(CallServiceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:4000000000"));
		parent.activity.startActivity(intent);
	}
}
