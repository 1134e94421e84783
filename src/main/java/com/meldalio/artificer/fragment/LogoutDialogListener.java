/*
 * Runs MineFragment.logout when the user confirms the logout dialog.
 */
package com.meldalio.artificer.fragment;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	final MineFragment mineFragment;

	LogoutDialogListener(MineFragment mineFragment) {
		this.mineFragment = mineFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mineFragment.logout();
	}
}
