/*
 * Shows a delayed notification built from the worker's input strings: the message text plus title,
 * call-to-action and category extras, handed to TaskRunnable on a background thread.
 */
package com.soltator.workers

import android.content.Context
import android.os.Bundle
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callbacks.TaskRunnable
import soltator.web.app.R

/**
 * Worker helping scheduling delayed notification
 */
internal open class ScheduleNotificationWorker(@JvmField val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        val bundle = Bundle()
        // Every key is put even when its input is missing, so the bundle always holds these five
        // keys, some of them possibly null.
        bundle.putString("message", this.inputData.getString("message"))
        bundle.putString("title", this.inputData.getString("title"))
        bundle.putString("cta_text", this.inputData.getString("cta_text"))
        bundle.putString("cta_url", this.inputData.getString("cta_url"))
        bundle.putString("category", this.inputData.getString("category"));
        var message: String? = context.getString(R.string.app_name)
        val extras = HashMap<String, String?>()
        // "message" becomes the notification text and replaces the app-name default; the other
        // four keys go into extras as they are, nulls included.
        for (key in bundle.keySet()) {
            val value = bundle.getString(key)
            if ("message" == key) {
                message = value
            } else {
                extras[key] = value
            }
        }

        // The work is handed to a new thread, so success is returned without waiting and does not
        // reflect whether the notification was shown.
        Thread(TaskRunnable(6, this,
                message, extras)).start()

        return ListenableWorker.Result.success()
    }
}
