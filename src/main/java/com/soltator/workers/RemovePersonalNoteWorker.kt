/*
 * Removes the personal note of a user vintage on the backend in the background.
 * enqueuePersonalNoteRemoval posts UserVintageChangedEvent and queues the request. performWork
 * loads the local row by its local id and sends a note body holding null.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.PersonalNoteUserVintageBody
import app.events.UserVintageChangedEvent
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.IOException

class RemovePersonalNoteWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val userVintageId = getLong2("local_user_vintage_id")
        val userVintage = daoSession.userVintageDao.load(userVintageId)

        // Unlike the location worker, a missing local row ends in failure, so WorkManager does not
        // run it again.
        if (userVintage == null) {
            return ListenableWorker.Result.failure()
        }

        val id = userVintage.id
        // A null or -1 server id skips the call and still succeeds.
        if (id != null && id != -1L) {
            val body = PersonalNoteUserVintageBody(null)

            try {
                // An error response or an IOException asks WorkManager to run the request again.
                if (!api.personalNoteUserVintage(id, body).execute().isSuccessful()) {
                    return ListenableWorker.Result.retry()
                }
            } catch (e: IOException) {
                return ListenableWorker.Result.retry()
            }

        }
        return success()
    }

    companion object {

        @JvmStatic
        fun enqueuePersonalNoteRemoval(context: Context, userVintage: UserVintage) {
            // The event is posted before anything is queued, and this method does not change the
            // local row itself.
            EventBus.getDefault().post(UserVintageChangedEvent())
            val builder = WorkRequestBuilder(RemovePersonalNoteWorker::class.java)
            // All note removals share "queue_1" with APPEND_OR_REPLACE, so a newer removal runs after any
            // pending one.
            builder.setWorkName("queue_1")
            builder.addInput(userVintage)

            val workRequest = builder.build()
            WorkManager.getInstance(context)
                    .beginUniqueWork(workRequest.tags.elementAt(0) as String, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
                    .enqueue()
        }

    }

}
