// Stand-in for xUtils 2 LogUtils: b(msg) = debug log, a(allow) switches it on/off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static boolean allow = true;

    public static void a(Boolean allowLog) {
        allow = allowLog;
    }

    public static void b(String msg) {
        if (allow) {
            Log.d("xUtils", msg);
        }
    }
}
