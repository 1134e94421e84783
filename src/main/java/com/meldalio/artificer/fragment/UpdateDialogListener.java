/*
 * Starts the APK download from the version response's download address when the user accepts the
 * update dialog.
 */
package com.meldalio.artificer.fragment;

import android.content.DialogInterface;

import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.VersionInfo;

class UpdateDialogListener implements DialogInterface.OnClickListener {
	final VersionCallback versionCallback;
	final VersionInfo versionInfo;

	UpdateDialogListener(VersionCallback versionCallback, VersionInfo versionInfo) {
		this.versionCallback = versionCallback;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the activity through the callback's fragment reference, so the fragment must
		// still be attached when the button is pressed.
		Application.downloadApk(versionInfo.getDownload(), versionCallback.mineFragment.getActivity());
	}
}
