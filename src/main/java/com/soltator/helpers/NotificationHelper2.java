/*
 * Reports whether this app can show notifications. It returns false when notifications are off for
 * the whole app, or when any notification channel has importance none, and true otherwise.
 */
package com.soltator.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

public final class NotificationHelper2 {
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (!manager.areNotificationsEnabled()) {
            return false;
        }

        try {
            List<NotificationChannel> channelList = manager.getNotificationChannels();
            for (NotificationChannel channel : channelList) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
        } catch (Exception e) {
            // If listing the channels throws, only the app-wide check counts, so the answer is
            // true.
            return true;
        }

        return true;
    }
}
