package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.helpers.NotificationPrefs
import java.io.IOException

class LoadUserNotificationsPreferencesWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): Result {
        // The call runs on the worker's thread, so the worker returns its outcome. Failures are
        // retried, and preferences are saved only on a successful HTTP response.
        val response = try {
            api.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).execute()
        } catch (e: IOException) {
            return Result.retry()
        }
        if (response.isSuccessful) {
            NotificationPrefs.saveNotificationPreferences(prefs, response.body())
        }
        return Result.success()
    }
}
