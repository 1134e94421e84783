/*
 * Starts the APK download when the update dialog's confirm button is pressed. It uses the download
 * address from the VersionInfo captured when the dialog was built, and the MainActivity held by
 * the callback.
 */
package com.meldalio.artificer.activities;

import android.content.DialogInterface;

import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.javabean.VersionInfo;

class UpdateDialogListener implements DialogInterface.OnClickListener{

    final VersionCheckCallback callback;
    final VersionInfo info;
    UpdateDialogListener(VersionCheckCallback callback,VersionInfo info){
        this.callback=callback;
        this.info=info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        Application.downloadApk(info.getDownload(),callback.activity);
    }
}
