/*
 * Dialog button handler that closes every activity still tracked by Application, whatever button
 * index it is called with.
 */
package com.meldalio.artificer.activities;

import android.content.DialogInterface;

import com.meldalio.artificer.app.Application;

class DialogFinishListener implements DialogInterface.OnClickListener {
	final ModifyPasswordCallback parent;

	DialogFinishListener(ModifyPasswordCallback modifypasswordcallback) {
		parent = modifypasswordcallback;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		Application.finishAllActivities();
	}
}
