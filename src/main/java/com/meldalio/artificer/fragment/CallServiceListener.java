/*
 * Dials the customer service number from the fragment's loaded profile when the confirm button of
 * the call dialog is pressed.
 */
package com.meldalio.artificer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceListener implements DialogInterface.OnClickListener {
	final MineFragment mineFragment;

	CallServiceListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_CALL places the call directly without opening the dialer, and the number is read
		// from artificerInfo at click time, so the profile must already be loaded.
		Intent intent = new Intent(
				"android.intent.action.CALL", Uri.parse("tel:"
						+ mineFragment.artificerInfo.getServicePhone()));
		mineFragment.startActivity(intent);
	}
}
