/*
 * Runs when the reminder alarm fires: it chooses the screen a tap should open and wraps it in a
 * PendingIntent. It then makes sure the notification channel exists and posts the notification if
 * the user allows notifications. Last, it removes a stored preference, whatever happened before.
 */
package com.soltator.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import soltator.web.app.R;

/**
 * The rating reminder's alarm: a notification that asks the user to rate the wine they scanned
 * ("LOCAL_USER_VINTAGE_ID"; without it, their unrated wines), opening that wine's page. The
 * wines it reminded of are then forgotten.
 */
public class RatingReminderAlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "rating_reminder";
    /**
     * One fixed id, so a newer reminder replaces one still showing.
     */
    public static final int NOTIFICATION_ID = 4711;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent();
        // The extra's presence picks the screen, so the 0 default for the id is never used.
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            open.setClassName(context, "com.soltator.activities.VintageDetailsActivity");
            open.putExtra("LOCAL_USER_VINTAGE_ID", intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        } else {
            open.setClassName(context, "com.soltator.activities.MyWinesActivity");
        }
        // A receiver has no activity task to start from, so the activity needs a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later reminder for the same screen reuses
        // this PendingIntent with its new extras. FLAG_IMMUTABLE stops the sender from changing
        // the intent.
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8 on. It is created once, named with the same text as the
        // title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.rate_vintage), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.rate_vintage))
                .setContentIntent(content)
                .setAutoCancel(true);
        // Posting is skipped when the user has turned notifications off for the app.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            try {
                NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
            } catch (SecurityException e) {
                // The notification permission was withdrawn meanwhile.
            }
        }
        // This runs whether or not the notification was posted.
        context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().remove("PREF_KEY_SET_USER_VINTAGE_ID").apply();
    }
}
