package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import c30.b_2
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.requestbodies.PersonalNoteUserVintageBody
import events.PremiumPlanObserver
import app.work.WorkRequestBuilder
import x6.c_2
import xy.w_2
import ads.c0_2
import java.io.IOException

class RemovePersonalNoteWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val userVintageId = getLong2("local_user_vintage_id")
        val userVintage = daoSession.userVintageDao.load(userVintageId)

        // A missing local row fails for good instead of retrying.
        if (userVintage == null) {
            return ListenableWorker.Result.failure()
        }

        val id = userVintage.id
        // -1 is treated as "no server id", so nothing is sent.
        if (id != -1L) {
            val body = PersonalNoteUserVintageBody(null)

            try {
                api.personalNoteUserVintage(id, body).a().d()
            } catch (e: IOException) {
                return ListenableWorker.Result.retry()
            }

        }
        return successResult()
    }

    companion object {

        @JvmStatic
        fun enqueuePersonalNoteRemoval(context: Context, userVintage: UserVintage) {
            b_2.c().g(PremiumPlanObserver())
            val builder = WorkRequestBuilder(RemovePersonalNoteWorker::class.java)
            // All note removals share "queue_1" with REPLACE, so a newer removal replaces any
            // pending one.
            builder.e("queue_1")
            builder.a(userVintage)

            val workRequest = builder.c()
            c0_2.o(context)
                    .a(w_2.O(workRequest.c, 0) as String, c_2.REPLACE, workRequest)
                    .a()
        }

    }

}
