/*
 * Handles the result of the database upload: on success it logs, calls dbManager.saveEvents() and
 * then records an event with code 10001 and result 成功; on failure it only logs the error.
 */
package com.meldalio.artificer.util;

class DbUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final StatisticsManager dbManager;

    DbUploadCallback(StatisticsManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        com.lidroid.xutils.util.LogUtils.d("db 上传成功");
        dbManager.saveEvents();
        dbManager.recordClick("10001", "--", "--", "--", "成功");
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        com.lidroid.xutils.util.LogUtils.d("db 上传失败" + error);
    }

}
