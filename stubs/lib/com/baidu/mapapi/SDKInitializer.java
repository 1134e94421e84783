// Stand-in for Baidu map's SDKInitializer: keeps the application context for the map stand-ins' resource lookups.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
