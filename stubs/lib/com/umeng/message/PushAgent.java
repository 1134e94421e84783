// Stand-in for Umeng push's PushAgent: one per process; enable() gives the install a device token (kept in
// preferences of its own), and messages reach the handler set by setMessageHandler. No server is reached.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private boolean debug;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One per Application: a JVM that hosts several (one a test) gets a fresh one for each. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new PushAgent(context);
        return instance;
    }

    public void setDebugMode(boolean on) {
        debug = on;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Makes the token at once, on the calling thread. Umeng's enable() registers with its server
     * in the background, so there the registration id can still be empty right after enable()
     * returns.
     */
    public void enable() {
        if (UmengRegistrar.getRegistrationId(context).isEmpty()) {
            SecureRandom r = new SecureRandom();
            String token = String.format("%016x%016x", r.nextLong(), r.nextLong());
            UmengRegistrar.prefs(context).edit().putString(UmengRegistrar.KEY, token).apply();
        }
        if (debug) Log.d("PushAgent", "device token " + UmengRegistrar.getRegistrationId(context));
    }

    public void onAppStart() {
        if (debug) Log.d("PushAgent", "app start " + context.getPackageName());
    }
}
