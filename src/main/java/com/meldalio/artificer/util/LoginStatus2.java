/*
 * Reads and clears the private "login_status" preferences. getToken turns a missing or empty token
 * into null, getUserType returns -1 when no type is stored, and clearLoginStatus removes every key
 * with a synchronous commit.
 */
package com.meldalio.artificer.util;

import android.content.Context;
import android.text.TextUtils;

public class LoginStatus2 {

    public static String getToken(Context context) throws NullPointerException {
        String token = context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getString("token", "");
        if (TextUtils.isEmpty(token)) {
            return null;
        } else {
            return token;
        }
    }


    public static int getUserType(Context context) {
        return context.getSharedPreferences("login_status", Context.MODE_PRIVATE).getInt("type", -1);
    }

    public static void clearLoginStatus(Context context) {
        context.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().clear().commit();
    }

}
