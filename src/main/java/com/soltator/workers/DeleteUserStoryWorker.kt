/*
 * Deletes one story on the server, chosen by the story_id in the work input.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.io.IOException

class DeleteUserStoryWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        val story_id = getLong2("story_id")

        try {
            // The reply status is not checked, so any completed call counts as success and only an
            // IOException retries.
            api.deleteStory(story_id).execute()
        } catch (e: IOException) {
            return ListenableWorker.Result.Retry()
        }

        return success()
    }
}
