/*
 * Clears the scan location of a user vintage on the device at once and then on the backend.
 * Enqueuer.enqueueRemoval queues the request and nulls scan_location_id locally. performWork later
 * sends a location body holding null, retries on an error response and posts
 * UserVintageChangedEvent after a success.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.LocationUserVintageBody
import database.DatabaseHelper
import app.events.UserVintageChangedEvent
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

class RemoveLocationWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val userVintageId = getLong2("local_user_vintage_id")
        val userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)

        // A missing local row leaves nothing to remove, so it is never retried.
        if (userVintage == null) {
            return success()
        } else {
            val userVintageId = userVintage.id

            // A row without a server id skips the call and still succeeds.
            if (userVintageId != null) {
                val body = LocationUserVintageBody(null)
                if (!api.locationUserVintage(userVintageId, body).execute().isSuccessful()) {
                    return ListenableWorker.Result.retry()
                }
                EventBus.getDefault().post(UserVintageChangedEvent())
            }
        }

        return success()
    }

    companion object {
        @JvmStatic
        fun enqueueRemoval(context: Context, userVintage: UserVintage) = Enqueuer.enqueueRemoval(context, userVintage)
    }

    object Enqueuer {

        @JvmStatic
        fun enqueueRemoval(context: Context, userVintage: UserVintage) {
            val builder = WorkRequestBuilder(RemoveLocationWorker::class.java)
            builder.addInput(userVintage)
            // With APPEND on the request's first tag, new location removals are chained behind
            // pending ones instead of dropping them, so they run in order.
            builder.setWorkName("queue_location")

            val workRequest = builder.build()
            WorkManager.getInstance(context)
                    .beginUniqueWork(workRequest.tags.elementAt(0) as String, ExistingWorkPolicy.APPEND, workRequest)
                    .enqueue()

            // The local clear happens only after the request is queued and its input has been
            // built from userVintage.
            userVintage.scan_location_id = null
            userVintage.update()
        }

    }

}
