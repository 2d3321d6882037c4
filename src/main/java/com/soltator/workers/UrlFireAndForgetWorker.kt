/*
 * Requests a URL in the background and ignores the result. UrlEnqueuer puts the url into a request
 * and appends it to unique work. performWork then makes one call through api.fireAndForgetUrl and
 * swallows network errors.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.work.WorkRequestBuilder
import java.io.IOException

class UrlFireAndForgetWorker(context: Context, parameters: WorkerParameters) : ConnectedWorker(context, parameters) {

    object UrlEnqueuer {

        @JvmStatic
        fun enqueue(context: Context, url: String?) {
            // A null url queues nothing.
            if (url == null) {
                return
            }

            try {
                val workBuild = WorkRequestBuilder(UrlFireAndForgetWorker::class.java)
                workBuild.putKeyedValue(url, "url")
                workBuild.setWorkName("queue_fire_and_forget")
                val worker: OneTimeWorkRequest = workBuild.build()
                System.currentTimeMillis()
                // The first tag of a request is its worker class name, used as the unique work name
                WorkManager.getInstance(context).beginUniqueWork(worker.tags.elementAt(0), ExistingWorkPolicy.APPEND, worker).enqueue()

                ConnectedWorker.enqueueAppend(Data.EMPTY, UrlFireAndForgetWorker::class.java, "queue_fire_and_forget")
            }catch (e: Throwable) {
               // Any error while enqueuing is reported to Crashlytics along with the url, and
               // runCatching keeps a failure in that logging from escaping enqueue.
               FirebaseCrashlytics.getInstance().recordException(e)
               runCatching {
                   FirebaseCrashlytics.getInstance().log("Url crashing while triggering UrlFireAndForgetWorker : $url")
               }
            }
        }
    }

    override fun performWork(): Result {

        try {
            val url = inputData.getString("url");
            // A missing or empty url, as with Data.EMPTY input, turns the run into a no-op that
            // still succeeds.
            if (!url.isNullOrEmpty()) {
                // Only the call is made, and its response is discarded.
                api.fireAndForgetUrl(url).execute()
            }
        } catch (ignored: IOException) {

        }

        // Success is returned even after an IOException, so a failed request is never retried.
        return Result.success()
    }

    companion object {
        val enqueuer = UrlEnqueuer

        fun enqueue(context: Context, url: String?) = UrlEnqueuer.enqueue(context, url)
    }
}
