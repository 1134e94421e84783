/*
 * Dialog button handler that starts a phone call (ACTION_CALL) to the order's contact. The number
 * is read from activity.details when the button is tapped, so the order details must already be
 * loaded.
 */
package com.meldalio.artificer.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener {

	final NewOrderDetailsActivity activity;

	CallPhoneListener(NewOrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ activity.details.getPhone()));
		activity.startActivity(intent);
	}
}
