/*
 * Sends a signal object to the backend in the background. Enqueuer.enqueueSignal puts it into the
 * request input, and performWork reads it back from the byte-array input before sending it.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.jsonModels.SignalInput
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.IOException

/**
 * Worker reporting some signal to the backend.
 */
internal class SendSignalWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val signalInput = deserialize(inputData.getByteArray("signal_input")) as SignalInput?

        if (signalInput == null) {
            // A null result means there is nothing to send, and retrying would not change that.
            return ListenableWorker.Result.failure()
        }
        try {
            // The response status is not checked, so any completed call, even an error response,
            // ends in success; only an IOException is retried.
            api.sendSignal(signalInput).execute()
        } catch (e: IOException) {
            Log.e("SendSignalWorker", "IOException", e)
            return ListenableWorker.Result.retry()
        }

        return success()
    }

    object Enqueuer {

        @JvmStatic
        fun enqueueSignal(context: Context, signalInput: SignalInput) {
            val builder = WorkRequestBuilder(SendSignalWorker::class.java)
            builder.addInput(signalInput)

            val workRequest = builder.build()
            // REPLACE under the first tag drops a pending signal when a newer request with the
            // same tag is queued.
            WorkManager.getInstance(context)
                    .beginUniqueWork(workRequest.tags.elementAt(0) as String, ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
        }

    }

}
