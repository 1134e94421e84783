/*
 * Receives the result of the phone-check request. On both success and failure it only writes a
 * fixed debug tag to the log, and it does not read the response body or the error.
 */
package com.meldalio.artificer.activities;

class CheckPhoneCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String>{

    final CheckPhoneActivity activity;

    CheckPhoneCallback(CheckPhoneActivity act){
        this.activity=act;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        com.lidroid.xutils.util.LogUtils.d("TAG");
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException httpException, String s) {

        com.lidroid.xutils.util.LogUtils.d("TAG");
    }
}
