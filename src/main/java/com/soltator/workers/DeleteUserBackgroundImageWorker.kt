/*
 * Asks the server to remove the current user's background image and turns the outcome into a work
 * result.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.requestbodies.DeleteUserBackgroundBody
import java.io.IOException

class DeleteUserBackgroundImageWorker(context: Context, workerParams: WorkerParameters) :
        ConnectedWorker(context, workerParams) {

    override fun performWork(): ListenableWorker.Result {
        try {
            val backgroundImageResultResponse = api.deleteUserBackgroundImage(CoreApplication.getCurrentUserId(), DeleteUserBackgroundBody()).execute()

            if (backgroundImageResultResponse.isSuccessful()) {
                return success()
            }
        } catch (e: IOException) {
            // An IOException asks WorkManager to retry, while a non-2xx reply falls through to a
            // failure with no retry.
            return ListenableWorker.Result.Retry()
        }

        return ListenableWorker.Result.Failure()
    }

}
