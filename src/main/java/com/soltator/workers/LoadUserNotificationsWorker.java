/*
 * For a signed-in user, fetches notifications from the API, passes them to NotificationHelper,
 * resets the stored unread count to zero and posts a CartChangedEvent. When the current user id is
 * not above zero, nothing is requested and the worker still reports success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.helpers.NotificationHelper;

import app.events.CartChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        if (CoreApplication.getCurrentUserId() > 0) {
            try {
                Response<?> notificationCallResponse = api.getUserNotifications(CoreApplication.getCurrentUserId(), 0, 50).execute();
                if (notificationCallResponse.isSuccessful()) {
                    NotificationHelper.processNotifications(getApplicationContext().getResources(), (List) notificationCallResponse.body());
                    // The unread counter is cleared only after processing succeeds; a failed HTTP
                    // status leaves it unchanged and still ends in success rather than retry.
                    CoreApplication.instance.getWineListPreferences().edit().putInt("unread_notifications", 0).apply();
                    EventBus.getDefault().post(new CartChangedEvent());
                }
            } catch (IOException ex) {
                Log.e("LoadUserNotificationsWorker", "IOException", ex);
                // Only an IOException asks for a retry.
                return new ListenableWorker.Result.Retry();
            }
        }

        return success();
    }
}
