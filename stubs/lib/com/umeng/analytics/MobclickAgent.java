// Stand-in for Umeng analytics' MobclickAgent (obfuscated members): records page and session events to the
// log while debug mode is on; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debug;

    // setDebugMode
    public static void a(boolean on) {
        debug = on;
    }

    // onPageStart
    public static void a(String page) {
        log("page start " + page);
    }

    // onPageEnd
    public static void b(String page) {
        log("page end " + page);
    }

    // onPause
    public static void a(Context context) {
        log("pause " + context.getClass().getName());
    }

    // onResume
    public static void b(Context context) {
        log("resume " + context.getClass().getName());
    }

    // updateOnlineConfig
    public static void c(Context context) {
        log("online config " + context.getPackageName());
    }

    // onKillProcess
    public static void d(Context context) {
        log("kill process " + context.getPackageName());
    }

    private static void log(String event) {
        if (debug) Log.d("MobclickAgent", event);
    }
}
