package com.meldalio.artificer.activities;

import android.support.v7.app.h;

import com.meldalio.artificer.javabean.VersionInfo;

class VersionCheckCallback extends com.lidroid.xutils.d.a.d<String>{

    final MainActivity activity;

    VersionCheckCallback(MainActivity act){
        this.activity=act;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> responseInfo) {

        VersionInfo versionInfo = activity.parseVersionInfo(responseInfo.a);
        if (versionInfo.getStatus() == 0 && versionInfo.getVersion() > activity.getVersionCode()) {
            h.a_2 builder = new h.a_2(activity);
            h dialog = builder.a("更新信息").b("有新的版本了,点击确定更新"
            ).a("更新", new UpdateDialogListener(this,versionInfo)).b("取消", null).b();
            dialog.show();
        }
    }

    @Override
    public void a(com.lidroid.xutils.c.c httpException, String s) {

    }
}
