// Stand-in for Umeng push's UmengMessageHandler: custom messages are ignored by default; notification
// messages are posted as a plain notification with the app's icon and the message's payload text.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int nextId;

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // The title is the app's label and the text is the custom payload. Umeng's handler shows
        // the message's own title and text.
        Notification n = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(msg.custom)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(++nextId, n);
    }
}
