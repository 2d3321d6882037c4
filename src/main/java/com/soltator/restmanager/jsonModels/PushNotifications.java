/*
 * Builds the body of a push notification request as a list of notifications. Each notification is
 * aimed at one user and carries a category, a message and display parameters. Gson serializes the
 * fields under snake_case keys.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Push notifications to send to users (used by the in-app test tools). */
public class PushNotifications implements Serializable {

    public List<Notification> notifications;

    public PushNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    /** What the notification shows and where tapping it leads. */
    public static class Parameters implements Serializable {
        public String title;
        public String url;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("cta_text")
        public String ctaText;
        @SerializedName("cta_url")
        public String ctaUrl;
    }

    /**
     * One notification for one user; the ids are primitive longs, so unset ones are written as 0
     * instead of being left out.
     */
    public static class Notification implements Serializable {
        public String category;
        public String message;
        @SerializedName("user_id")
        public long userId;
        @SerializedName("user_notification_type_id")
        public long userNotificationTypeId;
        @SerializedName("related_object_id")
        public long relatedObjectId;
        public Parameters parameters;

        /**
         * Only the parameters are set here; the other fields stay null or 0 until assigned.
         */
        public Notification(Parameters parameters) {
            this.parameters = parameters;
        }
    }
}
