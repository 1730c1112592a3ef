/*
 * Posts a high-priority order notification that plays a custom sound from the app's raw resources.
 * On Android 8 and later it first creates a channel that carries the sound and importance. On
 * older versions, the builder's priority and sound play that role instead.
 */
package com.dalrilix.kedaimaster.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dalrilix.kedaimaster.R;

public class NotificationHelper {

    /**
     * Android fixes a channel's sound and importance once the channel exists, so changing either
     * needs a new channel id.
     */
    private static final String CHANNEL_ID = "order_channel_v2";
    private static final String CHANNEL_NAME = "Notifikasi Pesanan";
    private static final String CHANNEL_DESC = "Notifikasi untuk pesanan baru";

    public static void sendNotification(Context context, String title, String message) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification_sound);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESC);
            channel.setSound(soundUri, audioAttributes);
            // Creating a channel whose id already exists makes no duplicate, so this runs on every
            // call without piling up channels.
            notificationManager.createNotificationChannel(channel);
        }

        // setAutoCancel removes the notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(soundUri)
                .setAutoCancel(true);

        // With the fixed id 1, each post replaces any of these notifications still shown, so only
        // the latest one is visible.
        notificationManager.notify(1, builder.build());
    }
}
