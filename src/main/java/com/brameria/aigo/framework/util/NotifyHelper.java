/*
 * Fluent builder: with creates a fresh instance, the setters fill its fields and return it, and
 * show posts one notification built from them. Fields that are not set stay false, 0 or null.
 */
package com.brameria.aigo.framework.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows one notification, e.g.
 * NotifyHelper.with(context).autoCancel(true).when(now).title("爱点健康").message("更新中").largeIcon(R.mipmap.x).show().
 * The icon is used as small and as large icon.
 */
public class NotifyHelper {

    private static final String CHANNEL_ID = "aigo";
    /**
     * One fixed id, so each show replaces the notification posted by the previous show rather than
     * adding another.
     */
    private static final int NOTIFY_ID = 1;

    private final Context context;
    private boolean autoCancel;
    private long when;
    private String title;
    private String message;
    /**
     * Resource id used both as the small icon and, decoded, as the large icon; it stays 0 if
     * largeIcon is never called.
     */
    private int largeIcon;

    private NotifyHelper(Context context) {
        this.context = context;
    }

    public static NotifyHelper with(Context context) {
        return new NotifyHelper(context);
    }

    public NotifyHelper autoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotifyHelper when(long when) {
        this.when = when;
        return this;
    }

    public NotifyHelper title(String title) {
        this.title = title;
        return this;
    }

    public NotifyHelper message(String message) {
        this.message = message;
        return this;
    }

    public NotifyHelper largeIcon(int resId) {
        this.largeIcon = resId;
        return this;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26), where posting needs one; creating
        // a channel whose id already exists does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NotificationCompat ignores the channel id on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setAutoCancel(autoCancel)
                .setWhen(when)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(largeIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        manager.notify(NOTIFY_ID, builder.build());
    }
}
