/*
 * Sends a user's progress on one adventure to the server and saves the returned adventure locally,
 * taking the id and a serialized Progress from the input data.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import adventures.AdventureRepository
import com.soltator.databasemanager.othermodels.Progress
import com.soltator.jsonModels.SelneNia.UserAdventureBackend
import java.io.IOException

class UpdateUserAdventureWorker(context: Context, parameters: WorkerParameters) :
    ConnectedWorker(context, parameters) {

    override fun performWork(): Result {
        val inputData = inputData
        val adventureId = inputData.getLong("adventure_id", -1)
        val serializedProgress = inputData.getByteArray("adventure_progress")

        val progress = deserialize(serializedProgress) as Progress

        // -1 is the default for a missing adventure_id, so absent input fails the work. The
        // progress is deserialized before this check.
        if (adventureId == -1L) {
            return Result.failure()
        }

        return try {
            val response = api.updateUserAdventure(adventureId, progress).execute()

            // A non-successful response is not saved but still counts as success, so it is not
            // retried.
            if (response.isSuccessful) {
                val userAdventureBackend = response.body() as UserAdventureBackend?
                AdventureRepository.getInstance().saveUserAdventure(userAdventureBackend)
            }

            success()
        } catch (e: IOException) {
            // A network error fails the work instead of retrying it.
            Log.e("UpdateUserAdventureWorker", "IOException", e);

            Result.failure()
        }
    }
}
