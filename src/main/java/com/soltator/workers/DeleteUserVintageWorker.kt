/*
 * Removes one user vintage, found by its local id, from the server and then from the local
 * database.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

class DeleteUserVintageWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {
    override fun performWork(): ListenableWorker.Result {
        val localUserVintageId = getLong2("local_user_vintage_id")
        val uv = daoSession.userVintageDao.load(localUserVintageId)

        if (uv == null) {
            return ListenableWorker.Result.Failure()
        }

        // A null id skips the server and deletes only locally. A non-zero id, say 7, is deleted on
        // the server first and locally only on a 2xx reply, and id 0 fails. A non-2xx reply keeps
        // the row but still returns success.
        if (uv.id == null || uv.id != 0L) {
            if (uv.id == null || api.deleteUserVintage(uv.id).execute().isSuccessful) {
                // Never uploaded or gone on the server: the local row goes too, and the lists show it.
                uv.delete()
                org.greenrobot.eventbus.EventBus.getDefault().post(app.events.WineListChangedEvent())
            }
        } else {
            return ListenableWorker.Result.Failure()
        }

        return success()
    }
}
