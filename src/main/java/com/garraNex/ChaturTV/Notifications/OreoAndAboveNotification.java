/*
 * Wraps a context so that, on Android O and later, it creates the "push" notification channel when
 * constructed, and then builds notifications tied to that channel. getONotifications returns an
 * unbuilt builder; the caller builds it and posts it through getManager.
 */
package com.garraNex.ChaturTV.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garraNex.ChaturTV.R;

/**
 * Push notifications on Android O and above: creates their channel and builds on it.
 */
public class OreoAndAboveNotification extends ContextWrapper {

    private static final String ID = "push";
    private static final String NAME = "ChaturTV";
    private NotificationManager notificationManager;

    public OreoAndAboveNotification(Context base) {
        super(base);
        // Channels exist only from API 26. Re-creating an existing id does not reset the user's
        // settings for it, so making many instances is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_DEFAULT);
            getManager().createNotificationChannel(channel);
        }
    }

    public NotificationManager getManager() {
        // The manager is fetched on first use and cached, so the constructor's call and later
        // calls share one instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public NotificationCompat.Builder getONotifications(String title, PendingIntent pIntent, Uri soundUri, Bitmap icon) {
        return new NotificationCompat.Builder(this, ID)
                .setContentIntent(pIntent)
                .setContentTitle(title)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon);
    }
}
