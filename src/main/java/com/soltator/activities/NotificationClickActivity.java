/*
 * Runs entirely within onCreate and finishes itself at the end, whether or not a target intent was
 * supplied. The read flag is written to the local notification row first. Only notifications with
 * a non-zero server id also update the stored unread counter, the notification status table and
 * the cached user notification. Tracking uses the event from the TRACKING_EVENT extra when
 * present, and otherwise the push-open default.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.helpers.NotificationHelper;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import reporting.ErrorReporter;

import java.io.Serializable;

/**
 * This activity is needed to redirect the user to the related
 * activity when clicking a notification. The process is as follows:
 * 1. Mark the corresponding notification as read.
 * 2. Update the number of unread notifications.
 * 3. Track the click.
 * 4. Start the target activity for the click.
 * 5. Finish this activity.
 */
public class NotificationClickActivity extends BaseActivity {

    /**
     * Default event, replaced when the launch intent carries TRACKING_EVENT.
     */
    public AnalyticsTracker.AnalyticsEvent trackingEvent = AnalyticsTracker.AnalyticsEvent.PUSH_NOTIFICATION_OPEN;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorReporter.getInstance().log("NotificationClickActivity");
        Bundle extras = getIntent().getExtras();
        // The launch intent must carry extras, since every key below is read from this bundle.
        if (extras.containsKey("TRACKING_EVENT")){
            trackingEvent = (AnalyticsTracker.AnalyticsEvent) extras.getSerializable("TRACKING_EVENT");
        }
        if (extras.containsKey("notification_id")) {
            long id = extras.getLong("notification_id");
            Notification notification = DatabaseHelper.getDaoSession().getNotificationDao().load(id);

            if (notification != null) {
                notification.setRead(true);
                notification.update();

                if (notification.getServerId() != 0) {
                    // Notification known to the server: store its read status locally
                    // and detach the cached user notification
                    int unread = NotificationHelper.getUnreadNotificationCount();

                    // Decrements the stored counter, clamped at 0: an unread count of 3 stores 2,
                    // and a count of 0 stores 0 rather than -1.
                    CoreApplication.instance.getWineListPreferences().edit().putInt("unread_notifications", unread > 0 ? unread - 1 : 0).apply();

                    NotificationStatus notificationStatus = new NotificationStatus();
                    notificationStatus.setId(notification.getServerId());
                    notificationStatus.setRead(true);
                    // insertOrReplace keeps one status row per server id, so a repeated click
                    // overwrites the row instead of adding a duplicate.
                    DatabaseHelper.getDaoSession().getNotificationStatusDao().insertOrReplace(notificationStatus);
                    UserNotification userNotification = DatabaseHelper.getUserNotificationDao2().load(notification.getServerId());
                    if (userNotification != null) {
                        DatabaseHelper.getUserNotificationDao2().detach(userNotification);
                    }

                }
                // Tracking happens only when the notification row was found.
                Serializable[] eventParams = NotificationHelper.getTrackingParams(notification);
                analytics.TrackEventWithParams(trackingEvent, eventParams);
            } else {
                Log.w("NotificationClickActivity", "Unable to mark notification as read");
            }
        }
        // The target is started before finish so the user lands on it; a missing target is
        // reported, and the activity still finishes.
        if (extras.containsKey("target_intent")) {
            startActivity((Intent) extras.getParcelable("target_intent"));
        } else {
            ErrorReporter.getInstance().recordException(new Throwable("NotificationClickActivity: Empty target activity launch intent"));
        }
        finish();
    }
}
