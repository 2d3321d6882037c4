package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import java.io.Serializable;

public class UserNotificationBackend extends UserNotification implements Serializable {

    /** What the notification points at, as the backend sends it. */
    public Parameters parameters;

    public static class Parameters implements Serializable {
        public Long activity_id;
        /** The kind of activity, e.g. a comment (ACOMMENT). */
        public NotificationActivityType activity;
    }
}
