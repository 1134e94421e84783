package com.meldalio.artificer.util;

/**
 * Records a fixed code "10001", with "--" in the three middle fields and a result string last.
 */
class DbUploadCallback extends com.lidroid.xutils.d.a.d {

    final StatisticsManager dbManager;

    DbUploadCallback(StatisticsManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void a(com.lidroid.xutils.d.f responseInfo) {
        com.lidroid.xutils.util.LogUtils.b("db 上传成功");
        dbManager.saveEvents();
        dbManager.recordClick("10001", "--", "--", "--", "成功");
    }

    @Override
    public void a(com.lidroid.xutils.c.c error, String msg) {
        com.lidroid.xutils.util.LogUtils.b("db 上传失败" + error);
    }

}
