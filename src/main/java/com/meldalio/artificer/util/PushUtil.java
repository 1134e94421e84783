/*
 * Returns the device's Umeng push registration id by delegating to UmengRegistrar with the given
 * context.
 */
package com.meldalio.artificer.util;

import android.content.Context;

import com.umeng.message.UmengRegistrar;

public class PushUtil {

    public static String getRegistrationId(Context context) throws NullPointerException {
        return UmengRegistrar.getRegistrationId(context);
    }

}
