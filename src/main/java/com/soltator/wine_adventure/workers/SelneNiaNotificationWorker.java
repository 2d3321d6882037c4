/*
 * Background work that builds and shows a low-importance notification for the adventure stored
 * under key 1. doWork reads that adventure and puts its id and the notification source into the
 * intent extras. It then registers the channel, builds the notification with NotificationCompat
 * and posts it under a fixed id. Nothing is posted when the notification service is missing.
 */
package com.soltator.wine_adventure.workers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import adventures.AdventureRepository;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.ScanSource;
import com.soltator.views.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * Posts one Wine Adventure notification that opens SelneNiaActivity. The work always reports
 * success, even when no NotificationManager is available.
 */
public class SelneNiaNotificationWorker extends Worker {
    public SelneNiaNotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The adventure is always looked up with key 1L, and its adventure id is what
        // SelneNiaActivity receives as ARG_ADVENTURE_ID.
        UserAdventure userAdventure = AdventureRepository.getInstance().getUserAdventure(1L);
        Intent contentIntent = new Intent(getApplicationContext(), SelneNiaActivity.class);
        contentIntent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        contentIntent.putExtra("FROM_SCREEN", ScanSource.USER_NOTIFICATION);
        Context context = getApplicationContext();
        int titleRes = R.string.wine_adventures;
        int messageRes = R.string.wine_adventure_notification;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            int channelIdRes = R.string.default_notification_channel_id;
            // The channel is created before the notification is built, because on Android 8.0 and
            // later a notification on an unregistered channel is not shown. Calling this again
            // with the same id does not add a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel(context.getString(channelIdRes),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            // FLAG_ONE_SHOT lets the pending intent be sent only once. FLAG_IMMUTABLE is required
            // for pending intents when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 888, contentIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(context.getString(messageRes));
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The builder takes the channel id from the same resource as the channel registered
            // above, so the notification lands on that channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(channelIdRes));
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setStyle(style);
            Resources resources = context.getResources();
            builder.setColor(ResourcesCompat.getColor(resources, R.color.ruby_bold, context.getTheme()));
            builder.setContentText(context.getString(messageRes));
            builder.setContentTitle(context.getString(titleRes));
            builder.setLargeIcon(largeIcon);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            Notification notification = builder.build();
            notification.flags |= 0x10;
            // Posting with the fixed id 876 replaces any earlier notification from this worker
            // instead of adding another.
            notificationManager.notify(876, notification);
        }
        return Result.success();
    }
}
