/*
 * Handles incoming Firebase push messages and push token refreshes. A Braze push goes to Braze
 * only while a user is logged in (current user id above zero); any other push is shown as a local
 * notification built from the message text and the data map. A new token is stored in preferences
 * under "push_token" and sent to the API only when the session holds a positive user id.
 */
package com.soltator.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.helpers.NotificationHelper;
import com.soltator.retrofit.ApiClient;

import app.api.KeyValueStore;

import app.defaults.UserHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class FcmListenerService extends Hilt_FcmListenerService {

    public SharedPreferences preferences;
    public KeyValueStore session;

    /**
     * Builds the notification from resources, message and data map, then displays it; a
     * JSONException from display is only logged, so that push is dropped without a notification.
     */
    public static void showNotification(Context context, String message, Map<String, String> customData) {
        Notification notification = NotificationHelper.createNotification(context.getResources(), message, customData);
        try {
            NotificationHelper.displayNotification(context, notification);
        } catch(JSONException e) {
            Log.e("FcmListenerService", "JSONException: " + e);
        }
    }

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            List<String> dealCountries = UserHelper.DEAL_COUNTRIES;
            // Braze pushes are only handled by Braze for a logged in user
            if (CoreApplication.getCurrentUserId() > 0L) {
                BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);
                return;
            }
        }
        // The data entry "message" wins over the notification body; if neither is present, nothing
        // is shown.
        String message = null;
        Map<String, String> customData = remoteMessage.getData();
        if (customData.containsKey("message")) {
            message = customData.get("message");
        } else {
            if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                message = remoteMessage.getNotification().getBody();
            }
        }
        if (message != null) {
            showNotification(getBaseContext(), message, customData);
        }
    }

    @Override
    public final void onNewToken(String token) {
        // Stored before the user check, so the token is kept even when no user is logged in.
        this.preferences.edit().putString("push_token", token).apply();
        long userId = UserHelper.getUserId(this.session);
        if (userId > 0) {
            ApiClient.sendPushToken(token);
        }
    }
}
