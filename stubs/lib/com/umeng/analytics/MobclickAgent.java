// Stand-in for Umeng analytics' MobclickAgent: records page and session events to the
// log while debug mode is on; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debug;

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void updateOnlineConfig(Context context) {
        log("online config " + context.getPackageName());
    }

    public static void onKillProcess(Context context) {
        log("kill process " + context.getPackageName());
    }

    private static void log(String event) {
        if (debug) Log.d("MobclickAgent", event);
    }
}
