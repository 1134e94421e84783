/*
 * Handles broadcasts from the JPush SDK by logging every action and, for notifications, acting on
 * a JSON payload in the extras, but only while the stored login token is non-empty. An arriving
 * notification whose types is 99 vibrates, plays a sound, notifies order listeners, reports
 * "arrive" for its msg_id and brings up MainActivity; types 98 opens WebViewActivity on its url.
 * An opened notification sends types 97 to a class named in the payload, 98 to the web view and 99
 * to MainActivity with a "read" report. Reports go through reportMessageStatus, and JPushCallback
 * receives their response.
 */
package com.meldalio.artificer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.RequestParams;
import com.meldalio.artificer.R;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.WebViewActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.util.HttpClientUtil;
import com.meldalio.artificer.util.LoginStatus2;
import com.meldalio.artificer.util.StatisticsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Recorded on every broadcast before the action is examined, so registration and
        // connection events are counted as well as notifications.
        StatisticsManager.getInstance(context).recordClick("20001", "--", "--", "--", "成功");

        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // Both notification branches below skip all parsing when this token is empty, so without a
        // login nothing is opened or reported.
        String token = LoginStatus2.getToken(context.getApplicationContext());
        // The custom JSON payload attached to the push; each branch and each helper parses this
        // string again rather than sharing one parsed object.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "Extra =" + extra);
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            if (!TextUtils.isEmpty(token)) {
                JSONObject o;
                try {
                    o = new JSONObject(extra);
                    com.lidroid.xutils.util.LogUtils.d(extra);
                    // A missing types reads as 0, which matches no branch, so such a payload is
                    // parsed and then ignored.
                    final int types = o.optInt("types", 0);
                    if (types == 99) {
                        // The alerts fire before msg_id is read, so a payload without msg_id still
                        // vibrates and plays the sound, but getString then throws and the report,
                        // the MainActivity launch and the statistics call are all skipped.
                        Application.startVibration();
                        Application.playSound(context, R.raw.order_new);
                        Application.notifyOrderListeners();

                        String msgId = o.getString("msg_id");
                        reportMessageStatus(msgId, "arrive");

                        // NEW_TASK is needed because a receiver's context is not an Activity.
                        Intent i = new Intent(context, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);

                        // o.get throws when orderID is absent, and this record only happens after
                        // MainActivity has already been started.
                        StatisticsManager.getInstance(context).recordClick("40001", "--", String.valueOf(o.get("orderID")), "--", "成功");
                    } else if (types == 98) {
                        openWebView(context, extra);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户点击打开了通知");
            StatisticsManager.getInstance(context).recordClick("20002", "--", "--", "--", "成功");
            //打开自定义的Activity
            if (!TextUtils.isEmpty(token)) {
                JSONObject jo;
                try {
                    jo = new JSONObject(extra);
                    if (jo != null) {
                        int types = jo.optInt("types", 0);
                        if (types == 97) {
                            // The payload names the target class itself, through its path field.
                            openActivityByPath(context, extra);
                        } else if (types == 98) { //打开webView浏览器
                            openWebView(context, extra);
                            StatisticsManager.getInstance(context).recordClick("20003", "--", "--", "--", "成功");
                        } else if (types == 99) {
                            Intent i = new Intent(context, MainActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                            // The read report comes after MainActivity is started; a missing
                            // msg_id throws here and no report is sent.
                            String msgId = jo.getString("msg_id");
                            reportMessageStatus(msgId, "read");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent rather than the bundle, defaulting to false when absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Posts msg_id and the action ("arrive" or "read") as body parameters; a null or empty id
     * sends nothing, and JPushCallback discards the response.
     */
    private void reportMessageStatus(String msId, String action) {
        if (!TextUtils.isEmpty(msId)) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("msg_id", msId);
            params.addBodyParameter("action", action);

            HttpClientUtil.sendPost("https://api.service.example/v1/personnel/jpush", params, new JPushCallback(this));
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Each key is read with the getter that matches its known type: the notification id as
        // int, the connection change as boolean, and every other key as String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void openWebView(Context context, String extra) {
        try {
            JSONObject jo = new JSONObject(extra);
            // optString never yields null, so a payload without url still opens the web view, with
            // an empty url extra.
            String url = jo.optString("url");

            Intent it = new Intent(context, WebViewActivity.class);
            it.putExtra("url", url);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openActivityByPath(Context context, String extra) {
        com.lidroid.xutils.util.LogUtils.d("jump");
        com.lidroid.xutils.util.LogUtils.d(extra);
        try {
            JSONObject jo = new JSONObject(extra);
            String datapath = jo.optString("path");
            // The path must be a fully qualified class name; an unknown name ends in
            // ClassNotFoundException and no activity is started.
            Class<?> openTarget = Class.forName(datapath); //读取跳转的目标
            Intent it = new Intent(context, openTarget);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Extras are added only when both arrays are present, pairing them by index, e.g. key
            // ["id","from"] with value ["7","push"] puts id=7 and from=push on the intent.
            if (jo.has("key") && jo.has("value")) {
                final JSONArray jaKey = jo.optJSONArray("key");
                final JSONArray jaValue = jo.optJSONArray("value");
                String key[] = new String[jaKey.length()];
                for (int i = 0; i < jaKey.length(); i++) {
                    // Each element must be a JSON string for this cast to succeed.
                    key[i] = (String) jaKey.opt(i);
                    com.lidroid.xutils.util.LogUtils.d(key[i]);
                }
                String value[] = new String[jaValue.length()];
                for (int i = 0; i < jaValue.length(); i++) {
                    value[i] = (String) jaValue.opt(i);
                    com.lidroid.xutils.util.LogUtils.d(value[i]);
                }

                // The loop runs over the key count and uses the same index into value, so value
                // needs at least as many entries as key.
                for (int i = 0; i < jaKey.length(); i++) {
                    it.putExtra(key[i], value[i]);
                }
            } else {
                com.lidroid.xutils.util.LogUtils.d("没有key value");
            }
            // Started whether or not any extras were attached.
            context.startActivity(it);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
