package com.soltator.helpers;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.profile.UserProfileActivity;

/**
 * Target screen of a notification-center row: the activity's comment feed when the notification
 * names an activity, else the wine page when it names a vintage; null when it names neither. A
 * notification without parameters (a follow) opens the profile of its related user.
 */
public final class NotificationIntentHelper {

    private NotificationIntentHelper() {
    }

    public static Intent createIntent(AppCompatActivity activity, ImageView image, UserNotification notification, ScanSource fromScreen) {
        NotificationParameters parameters = notification.getNotificationParameters();
        if (parameters == null) {
            // A follow names no activity: it opens the profile of the user it is about.
            if (notification.getRelated_user_id() == null) {
                return null;
            }
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("arg_user_id", notification.getRelated_user_id().longValue());
            return intent;
        }
        Long activityId = parameters.getActivity_id();
        if (activityId != null && activityId != 0L) {
            Intent intent = new Intent(activity, CommentFeedActivity.class);
            intent.putExtra("activity_id", activityId.longValue());
            return intent;
        }
        Long vintageId = parameters.getVintage_id();
        Long userVintageId = parameters.getUser_vintage_id();
        if ((vintageId == null || vintageId == 0L) && (userVintageId == null || userVintageId == 0L)) {
            return null;
        }
        // Same target and extras as VintageDetailsIntentBuilder.launch().
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
        if (fromScreen != null) {
            intent.putExtra("FROM_SCREEN", fromScreen);
        }
        if (vintageId != null && vintageId != 0L) {
            intent.putExtra("VINTAGE_ID", vintageId);
        }
        if (userVintageId != null && userVintageId != 0L) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintageId);
        }
        return intent;
    }
}
