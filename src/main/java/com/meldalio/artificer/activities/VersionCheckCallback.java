/*
 * Compares the server's version with the installed one and offers an update dialog. The dialog
 * appears only when the server reports status 0 and a strictly newer version, and request failures
 * are ignored.
 */
package com.meldalio.artificer.activities;

import android.support.v7.app.AlertDialog;

import com.meldalio.artificer.javabean.VersionInfo;

class VersionCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final MainActivity activity;

    VersionCheckCallback(MainActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        VersionInfo versionInfo = activity.parseVersionInfo(responseInfo.result);
        // With a server version of 12 and a local code of 11 the dialog appears; equal versions
        // show nothing.
        if (versionInfo.getStatus() == 0 && versionInfo.getVersion() > activity.getVersionCode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.setTitle("更新信息").setMessage("有新的版本了,点击确定更新"
            ).setPositiveButton("更新", new UpdateDialogListener(this,versionInfo)).setNegativeButton("取消", null).create();
            dialog.show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

    }
}
