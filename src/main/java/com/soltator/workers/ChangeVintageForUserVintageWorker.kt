/*
 * Tells the backend that a user vintage now points at a different vintage, then notifies listeners
 * with a change event. The worker loads the local row by the id in its input and sends the row's
 * backend id along with its vintage_id. The enqueuer builds the request with the work name queue_1
 * and chains it under the request's first tag.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.ChangeVintageUserVintageBody
import app.events.UserVintageChangedEvent
import androidx.work.ExistingWorkPolicy
import app.work.WorkRequestBuilder
import androidx.work.WorkManager
import database.DatabaseHelper
class ChangeVintageForUserVintageWorker(appContext: Context, params: WorkerParameters) : ConnectedWorker(appContext, params) {
    override fun performWork(): Result {
        val local_user_vintage_id = getLong2("local_user_vintage_id")
        val vintage = DatabaseHelper.getUserVintageDao2().load(local_user_vintage_id)
        // Without a local row or a vintage_id there is nothing to send, so the work ends without
        // retrying.
        if (vintage == null || vintage.vintage_id == null) {
            return success()
        }
        api.changeVintageUserVintage(
            vintage.id.toLong(), ChangeVintageUserVintageBody(
                vintage.vintage_id.toLong()
            )
        ).execute()
        postEvent(UserVintageChangedEvent())
        return success()
    }

    object Enqueuer {
        @JvmStatic
        fun enqueue(context: Context, userVintage: UserVintage) {
            // ExistingWorkPolicy.APPEND below chains this request after any unfinished work under
            // the same unique name, instead of cancelling that work. As a result, consecutive
            // vintage changes are sent in the order they were made.
            val request = WorkRequestBuilder(ChangeVintageForUserVintageWorker::class.java)
                .setWorkName("queue_1")
                .addInput(userVintage)
                .build()
            System.currentTimeMillis()
            // The first tag of the request serves as the unique work name
            WorkManager.getInstance(context).beginUniqueWork(
                (request.tags.elementAt(0)),
                ExistingWorkPolicy.APPEND,
                request
            ).enqueue()
        }
    }


}
