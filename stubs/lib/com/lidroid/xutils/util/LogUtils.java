// Stand-in for xUtils 2 LogUtils: d(msg) = debug log, setAllowLog(allow) switches it on/off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static boolean allow = true;

    public static void setAllowLog(boolean allowLog) {
        allow = allowLog;
    }

    public static void d(String msg) {
        if (allow) {
            // Logs under the fixed tag "xUtils", whereas xUtils' LogUtils builds the tag from the
            // calling class and method.
            Log.d("xUtils", msg);
        }
    }
}
