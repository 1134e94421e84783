package com.meldalio.artificer.activities;

class CheckPhoneCallback extends com.lidroid.xutils.d.a.d<String>{

    final CheckPhoneActivity activity;

    CheckPhoneCallback(CheckPhoneActivity act){
        this.activity=act;
    }

    @Override
    public void a(com.lidroid.xutils.d.f<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.b("TAG");
    }

    @Override
    public void a(com.lidroid.xutils.c.c httpException, String s) {

        com.lidroid.xutils.util.LogUtils.b("TAG");
    }
}
