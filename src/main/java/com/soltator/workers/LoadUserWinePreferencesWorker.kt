/*
 * Fetches the current user's wine preference profile and saves it to WinePreferenceCache. An
 * IOException asks for a retry, while an unsuccessful HTTP response ends in failure and saves
 * nothing.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.helpers.WinePreferenceCache
import java.io.IOException
import app.work.WorkRequestBuilder

class LoadUserWinePreferencesWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): Result {
        try {
            val response = api.getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute()
            if (response.isSuccessful) {
                WinePreferenceCache.save(CoreApplication.getCurrentUserId(), response.body())
                return success()
            }
        } catch (exception: IOException) {
            return Result.retry()
        }
        return Result.failure()
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            val uploadWorkRequest = WorkRequestBuilder(LoadUserWinePreferencesWorker::class.java)
                .setWorkName("queue_1")
                .build()
            System.currentTimeMillis()
            // The first tag is the unique name. REPLACE cancels any pending or running work of
            // that name and enqueues this request in its place.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    uploadWorkRequest.tags.elementAt(0),
                    ExistingWorkPolicy.REPLACE,
                    uploadWorkRequest
                ).result
        }
    }
}
