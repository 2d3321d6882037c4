package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.helpers.NotificationPrefs
import com.soltator.jsonModels.Notification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CountDownLatch

class LoadUserNotificationsPreferencesWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): Result {
        // The call is enqueued asynchronously, and the worker waits for its outcome before returning.
        // Failures are retried, and preferences are saved only on a successful HTTP response.
        val latch = CountDownLatch(1)
        var failed = false
        api.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(object : Callback<List<Notification?>?> {
            override fun onFailure(call: Call<List<Notification?>?>, t: Throwable) {
                failed = true
                latch.countDown()
            }
            override fun onResponse(call: Call<List<Notification?>?>, response: Response<List<Notification?>?>) {
                if (response.isSuccessful) {
                    val notifications = response.body()
                    NotificationPrefs.saveNotificationPreferences(prefs, notifications)
                }
                latch.countDown()
            }
        })
        latch.await()
        return if (failed) Result.retry() else Result.success()
    }
}
