// Stand-in for Umeng push's UmengRegistrar: reads the device token that PushAgent.enable() kept in its own preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {
    static final String KEY = "device_token";

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY, "");
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }
}
