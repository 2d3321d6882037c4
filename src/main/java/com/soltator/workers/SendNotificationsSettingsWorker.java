/*
 * Pushes one notification setting change to the backend and restores the local value if the push
 * fails. enqueueSettingUpdate packs the setting into work input and queues unique work per
 * preference key. performWork reads those values back and sends a one-element Notification list
 * for the current user. It then saves the returned list in preferences and posts it on the
 * EventBus. On failure, the preference under the key is written back to originalValue.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.helpers.NotificationPrefs;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.ApiClient;

import deeplink.NotificationList;

import strings.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Worker to send notification settings updates to backend.
 */
public class SendNotificationsSettingsWorker extends ConnectedWorker {
    public SendNotificationsSettingsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * originalValue is the value restored under settingsKeyId if the request fails. groupId and
     * typeId identify the notification on the backend.
     */
    public static void enqueueSettingUpdate(String settingsKeyId, final boolean originalValue,
                                            int groupId, int typeId, boolean deliverEmail, boolean deliverDevice) {
        final Map<String, Object> values = new HashMap<>();
        // These keys, spaces included, must match exactly the ones read in performWork.
        values.put("preference key", settingsKeyId);
        values.put("original value", originalValue);
        values.put("group id", groupId);
        values.put("type id", typeId);
        values.put("deliver email", deliverEmail);
        values.put("deliver device", deliverDevice);
        final Data data = new Data(values);
        Data.toByteArrayInternalV1(data);
        // The unique work name is the class name joined with the preference key, under REPLACE. A
        // newer change to the same setting therefore replaces a pending one, while changes to
        // different settings run side by side.
        enqueueWork(StringUtils.join("SendNotificationsSettingsWorker", settingsKeyId), data, SendNotificationsSettingsWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final androidx.work.ListenableWorker.Result performWork() {
        String key = getInputData().getString("preference key");
        boolean originalValue = getInputData().getBoolean("original value", false);
        // Missing ids default to -1 and are sent as they are.
        int groupId = getInputData().getInt("group id", -1);
        int typeId = getInputData().getInt("type id", -1);
        boolean deliverEmail = getInputData().getBoolean("deliver email", false);
        boolean deliverDevice = getInputData().getBoolean("deliver device", false);

        // Without a key there is no preference to roll back, so the work fails.
        if (key == null) {
            return androidx.work.ListenableWorker.Result.failure();
        }

        // When no user is logged in, nothing is sent and no rollback happens. The work still
        // reports success.
        boolean isLoggedIn = CoreApplication.getCurrentUserId() > 0;
        if (isLoggedIn) {
            Notification not = new Notification();
            not.setGroupId(groupId);
            not.setTypeId(typeId);
            not.setDeliverEmail(deliverEmail);
            not.setDeliverDevice(deliverDevice);
            ArrayList<Notification> list = new ArrayList<>(1);
            list.add(not);
            Response response = null;
            try {
                ApiClient.getInstance();
                // The call is synchronous, so the response is available for the checks below.
                response = ApiClient.getService().updateUserNotificationsSettings(CoreApplication.getCurrentUserId(), list).execute();
                // Update notification preferences list.
                SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
                NotificationPrefs.saveNotificationPreferences(prefs, (List) response.body());
            } catch (IOException e) {
                // response stays null, so the preference is rolled back below
            }
            // Both an IOException and a non-2xx response roll back. The work still returns
            // success, so WorkManager never retries this update.
            if (response == null || !response.isSuccessful()) { // rollback if request unsuccessful
                CoreApplication.instance.getWineListPreferences()
                        .edit()
                        .putBoolean(key, originalValue)
                        .apply();
            } else {
                // Subscribers receive the server's updated list of notification settings.
                org.greenrobot.eventbus.EventBus.getDefault().post(new NotificationList((List) response.body()));
            }
        }
        return androidx.work.ListenableWorker.Result.success();
    }
}
