package com.soltator.databasemanager.othermodels;

/**
 * Kind of social notification.
 */
public enum NotificationActivityType {
    NONE,
    LIKE,
    COMMENT,
    ACOMMENT,
    MENTION
}
