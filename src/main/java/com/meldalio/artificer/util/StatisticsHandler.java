/*
 * Turns a "copy finished" message into an upload of the database copy.
 */
package com.meldalio.artificer.util;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

class StatisticsHandler extends Handler {
    final StatisticsManager manager;

    StatisticsHandler(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is acted on: it is taken as the signal that the copy is done and triggers
        // uploadDatabase; other codes are ignored.
        switch (msg.what) {
            case 1:
                LogUtils.d("copy db 完毕");
                manager.uploadDatabase();
                break;
            default:
                break;
        }
    }
}
