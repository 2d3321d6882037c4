package com.soltator.databasemanager.othermodels;

/**
 * Group of a user notification.
 */
public enum NotificationCategory {
    STREAM_ACTIVITY,
    MANUAL_MATCHING,
    FRIEND_JOINED
}
