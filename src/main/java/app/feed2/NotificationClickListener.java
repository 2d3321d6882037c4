/*
 * Handles a tap on a notification row that may stand for a group of notifications. It builds the
 * target intent, sends an analytics event describing the tapped notification, marks every
 * notification in the group as read in storage, refreshes the group's row, and finally starts the
 * intent if there is one.
 */
package app.feed2;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.cellar.NotificationViewHolder;
import database.DatabaseHelper;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.helpers.NotificationIntentHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class NotificationClickListener implements View.OnClickListener {
    public final UserNotification notification;
    /**
     * notification supplies the data for the intent and the event, while notifications is the
     * whole group that gets marked read.
     */
    public final List notifications;
    public final NotificationsAdapter owner;
    public final NotificationViewHolder holder;

    public NotificationClickListener(NotificationsAdapter owner, UserNotification notification, List notifications, NotificationViewHolder holder) {
        this.owner = owner;
        this.notification = notification;
        this.notifications = notifications;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The holder's image view is passed to the intent helper together with the notification.
        ImageView image = holder.image;
        AppCompatActivity activity = owner.activity;
        try {
            // Any exception from here on skips every later step, including the read updates and
            // the launch, because the catch below logs it and returns.
            Intent intent = NotificationIntentHelper.createIntent(activity, image, notification, owner.fromScreen);
            // Tracking properties as alternating key/value entries
            ArrayList list = new ArrayList<>();
            list.add("Read");
            // The read status is captured before the loop below sets it to true, so the event
            // reports the state before this tap.
            list.add(Boolean.valueOf(notification.getNotificationStatus().getRead()));
            list.add("Grouped");
            // Grouped is true only when the group holds more than one notification.
            list.add(Boolean.valueOf(notifications.size() > 1));
            list.add("Category");
            list.add(notification.getCategory().toString());
            list.add("Message");
            list.add(notification.getMessage());
            list.add("Redirect_id");
            // Redirect_id is paired with a null value when the notification has no parameters.
            list.add(notification.getNotificationParameters() != null
                    ? Long.valueOf(notification.getNotificationParameters().getActivity_id()) : null);
            if (notification.getNotificationParameters() != null) {
                NotificationParameters notificationParameters = notification.getNotificationParameters();
                // Zero ids are left out: for example, a vintage id of 0 with a cart id of 12 adds
                // only the cart_id and 12 pair.
                if (notificationParameters.getVintage_id() != 0L) {
                    list.add("vintage_id");
                    list.add(Long.valueOf(notificationParameters.getVintage_id()));
                }
                if (notificationParameters.getUser_vintage_id() != 0L) {
                    list.add("user_vintage_id");
                    list.add(Long.valueOf(notificationParameters.getUser_vintage_id()));
                }
                if (notificationParameters.getCart_id() != 0L) {
                    list.add("cart_id");
                    list.add(Long.valueOf(notificationParameters.getCart_id()));
                }
                if (notificationParameters.getClub_id() != 0L) {
                    list.add("club_id");
                    list.add(Long.valueOf(notificationParameters.getClub_id()));
                }
            }
            // The keys and values are sent as a Serializable array; Boolean, String and Long all
            // qualify.
            AnalyticsTracker.getInstance()
                    .trackEvent(AnalyticsTracker.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_NOTIFICATION,
                    (Serializable[]) list.toArray(new Serializable[0]));
            // Each notification is marked read, persisted with update(), and then detached from
            // the DAO session.
            for (UserNotification item : (List<UserNotification>) notifications) {
                item.getNotificationStatus().setRead(true);
                item.getNotificationStatus().update();
                DatabaseHelper.getDaoSession().getUserNotificationDao().detach(item);
            }
            // The row to refresh is the group's index in the owner's groups list, found with
            // indexOf.
            owner.notifyItemChanged(owner.groups.indexOf(notifications));
            if (intent != null) {
                // The extra flags the launched screen as opened from notifications.
                intent.putExtra("From notifications", true);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Failures while opening a notification are logged
            Log.e("NotificationClickListener", "Failed to open notification", e);
        }
    }
}
