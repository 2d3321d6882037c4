/*
 * Subscribes an email address to the deals email on the backend.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.io.IOException

/**
 * Subscribing to the deals email
 */
internal class SubscribeDealsWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val email = getString2("email")

        // Without an email there is nothing to send, so the work fails for good; an error response
        // or an IOException below is retried instead.
        if (email == null) {
            return ListenableWorker.Result.failure()
        }
        try {
            if (!api.dealsEmailSubscription(email).execute().isSuccessful) {
                return ListenableWorker.Result.retry()
            }
        } catch (e: IOException) {
            return ListenableWorker.Result.retry()
        }

        return success()
    }

}
