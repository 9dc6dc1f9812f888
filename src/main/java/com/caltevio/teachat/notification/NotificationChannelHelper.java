/*
 * Turns a Channel description into a NotificationCompat.Builder. On Android O and later it first
 * registers the system notification channel that then rules sound, vibration and importance. On
 * older versions the same values are set on the builder, with importance mapped to a priority. An
 * optional Intent becomes the tap action.
 */
package com.caltevio.teachat.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.caltevio.teachat.bean.Channel;

public class NotificationChannelHelper {

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(Context context, Channel channel) {
        // Creating a channel whose id already exists updates only its name and description on
        // Android, so sound and vibration are fixed the first time a channel id is created.
        NotificationChannel mChannel = new NotificationChannel(channel.getChannelId(),channel.getName(), channel.importance);
        mChannel.setDescription(channel.getDescription());
        mChannel.setVibrationPattern(channel.getVibrate());
        // A channel with no sound uses the system default notification sound, keeping the
        // channel's current audio attributes.
        mChannel.setSound(channel.getSound() == null ? Settings.System.DEFAULT_NOTIFICATION_URI : channel.getSound(),mChannel.getAudioAttributes());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(mChannel);
    }

    public static NotificationCompat.Builder createNotificationBuilder(Context context, Channel channel, CharSequence title, CharSequence text, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, channel);
        }
        // Priority, visibility, vibration and sound on the builder only take effect below Android
        // O; from O on, the channel settings above apply.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getChannelId())
                .setPriority(importanceToPriority(channel))
                .setVisibility(channel.getLockScreenVisibility())
                .setVibrate(channel.vibrate)
                .setSound(channel.getSound() == null ? Settings.System.DEFAULT_NOTIFICATION_URI : channel.getSound())
                .setOnlyAlertOnce(true);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        if (intent != null) {
            // The request code is the current time cut to an int, so taps from separate
            // notifications get distinct PendingIntents instead of FLAG_UPDATE_CURRENT overwriting
            // the extras of an earlier one. FLAG_IMMUTABLE is added from API 23 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            builder.setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            // Only high-importance channels also get a full-screen intent, using the same target.
            if (NotificationManager.IMPORTANCE_HIGH == channel.importance) {
                builder.setFullScreenIntent(pendingIntent, false);
            }
        }
        return builder;
    }

    /**
     * MIN, LOW and HIGH map to the matching priority. Every other importance, including DEFAULT,
     * NONE and MAX, maps to PRIORITY_DEFAULT.
     */
    private static int importanceToPriority(Channel channel) {
        switch (channel.getImportance()) {
            case NotificationManager.IMPORTANCE_MIN:
                return NotificationCompat.PRIORITY_MIN;
            case NotificationManager.IMPORTANCE_LOW:
                return NotificationCompat.PRIORITY_LOW;
            case NotificationManager.IMPORTANCE_HIGH:
                return NotificationCompat.PRIORITY_HIGH;
            default:
                return NotificationCompat.PRIORITY_DEFAULT;
        }
    }
}
