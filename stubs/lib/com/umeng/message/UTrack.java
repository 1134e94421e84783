// Stand-in for Umeng push's UTrack: records message clicks to the log (there is no Umeng server to report to).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;
    private int clicks;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) instance = new UTrack();
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "message click #" + ++clicks + ": " + msg.extra + " " + msg.custom);
    }
}
