/*
 * Fetches the analytics segments for a user id and stores the list in two places. It goes to the
 * AnalysisLogger from PremiumService.shareOptions() and to the default SharedPreferences under
 * "segments". The enqueuer uses the single name "queue_user_segments" with REPLACE, so a new
 * request supersedes one still pending. Network errors, failed responses and empty bodies are
 * ignored, and the job returns Success.
 */
package com.soltator.workers

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.soltator.helpers.AnalysisLogger
import com.soltator.restmanager.vivinomodels.SegmentBackend
import entrypoints.PremiumService
import retrofit2.Response
import app.api.PreferencesProvider
import app.api.ServiceLocator
import java.io.IOException
import java.util.HashSet

class FetchUserSegmentsWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {

    object UserSegmentsEnqueuer {
        fun enqueue(userId: Long) {
            val data: Data = Data.Builder().putLong("user_id", userId).build()
            ConnectedWorker.enqueueWork(
                "queue_user_segments",
                data,
                FetchUserSegmentsWorker::class.java,
                ExistingWorkPolicy.REPLACE
            )
        }
    }

    override fun performWork(): Result {
        val userId = inputData.getLong("user_id", 0)
        // A missing user_id reads as 0, so it and any negative id skip the request.
        if (userId > 0) {
            // fetch user segments
            val response: Response<SegmentBackend>? = try {
                api.getUserSegments(userId).execute()
            } catch (e: IOException) {
                null
            }

            if (response != null && response.isSuccessful) {
                response.body()?.let { segmentBackend ->
                    val sharedPref: AnalysisLogger = (
                            ServiceLocator.get(
                                applicationContext,
                                PremiumService::class.java
                            ) as PremiumService
                    ).shareOptions()

                    val defaultPreferences: SharedPreferences =
                        (
                                ServiceLocator.get(
                                    applicationContext,
                                    PreferencesProvider::class.java
                                ) as PreferencesProvider
                        ).sharedPreferences()

                    // The logger receives the list even when it is null. The preferences are
                    // written only for a non-null list, copied into a HashSet because putStringSet
                    // takes a Set.
                    sharedPref.putStringSet(segmentBackend.segments, "segments")
                    segmentBackend.segments?.let {
                        defaultPreferences.edit().putStringSet("segments", HashSet(it)).apply()
                    }
                }
            }
        }
        return Result.Success()
    }
}
