// Stand-in for the Umeng push SDK (not served here): shows an arriving push message in the status
// bar, in the style getNotification builds. PushAgent.deliverMessage hands messages to it.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "upush_default";

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification != null) {
            PushAgent.getInstance(context).showNotification(notification);
        }
    }

    /** The default style: the app's name over the message text. */
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(msg.text)
                .setAutoCancel(true);
        if (PushAgent.getInstance(context).notificationPlaySound == PushAgent.NOTIFICATION_PLAY_SDK_ENABLE) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder.build();
    }
}
