/*
 * Packs one setting name and value into work input. When the work runs, it sends them as a
 * single-property JSON object for the current user and, on success, stores the returned user.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import app.defaults.UserHelper;
import retrofit2.Response;

/**
 * Sends one user setting (language, bio, website ...) to the backend and stores the user it
 * returns. A newer value of the same setting replaces one that is still waiting.
 */
public class UpdateSettingsWorker extends ConnectedWorker {

    private static final String KEY_NAME = "setting";
    private static final String KEY_VALUE = "value";

    public UpdateSettingsWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void updateSetting(String name, String value) {
        Data data = new Data.Builder().putString(KEY_NAME, name).putString(KEY_VALUE, value).build();
        // The work name carries the setting name, so REPLACE supersedes only queued or running
        // work for that same setting: two bio updates keep just the second, while a website update
        // is untouched.
        enqueueWork("UpdateSettingsWorker" + name, data, UpdateSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public ListenableWorker.Result performWork() {
        long userId = CoreApplication.getCurrentUserId();
        String name = getInputData().getString(KEY_NAME);
        // No signed-in user (id 0 or less) or no setting name means nothing to send, so the work
        // fails rather than retries.
        if (userId <= 0 || name == null) {
            return ListenableWorker.Result.failure();
        }
        JsonObject settings = new JsonObject();
        // A null value is stored as JSON null under the setting name.
        settings.addProperty(name, getInputData().getString(KEY_VALUE));
        try {
            Response<UserBackend> response = api.updateUserSettings(userId, settings).execute();
            if (!response.isSuccessful()) {
                // 5xx responses retry; others, e.g. 404, fail for good.
                return response.code() >= 500 ? ListenableWorker.Result.retry() : ListenableWorker.Result.failure();
            }
            if (response.body() != null) {
                UserHelper.syncUser(response.body());
            }
            return ListenableWorker.Result.success();
        } catch (IOException e) {
            Log.e("UpdateSettingsWorker", "IOException", e);
            return ListenableWorker.Result.retry();
        }
    }
}
