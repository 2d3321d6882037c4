package com.soltator.databasemanager.othermodels;

/**
 * Group of a user notification. Stored by name; NotificationsAdapter picks a row's icon by
 * ordinal (0 checkmark, 1 friend, 2 comment or like), so the order follows it.
 */
public enum NotificationCategory {
    MANUAL_MATCHING,
    FRIEND_JOINED,
    STREAM_ACTIVITY
}
