/*
 * Refreshes a user's vintages through VintageUpdater, either for ids passed in the "vintage_ids"
 * input or for every vintage in the user's cellar. performWork reads the user id and last refresh
 * timestamp from syncManager, then blocks on refreshVintages. That method sends ids in chunks of
 * at most 100 and collects each flow before it starts the next. Only the cellar path saves a
 * session flag and a timestamp, which the next cellar run passes back to the updater.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import app.defaults.UserHelper
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import vintages.VintageUpdater
import app.work.WorkRequestBuilder

class LoadUpdatedVintagesWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    private val vintageUpdater = VintageUpdater(api)

    override fun performWork(): Result {
        val lastRefreshTimestamp = syncManager.getLong("LAST_VINTAGES_REFRESHED_TIMESTAMP")
        // Currently unused
        val countries: List<String> = UserHelper.DEAL_COUNTRIES

        val userId = syncManager.getLongValue("userId")
        val vintageSpecificIds = getLongArray("vintage_ids")?.asList()

        // A user id of 0 ends the work as a failure before any request is made, so it is not
        // retried.
        if (userId == 0L) {
            return Result.failure()
        }

        // The refresh completes before a result is returned; an exception from it asks for a retry.
        return try {
            runBlocking(Dispatchers.IO) {
                refreshVintages(vintageSpecificIds, userId = userId, lastRefreshTimestamp)
            }
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }

    private suspend fun refreshVintages(vintageSpecificIds: List<Long>?, userId: Long, lastRefreshTimestamp: Long) {
        // A null or empty id list falls through to the cellar query. Explicit ids are refreshed
        // with no timestamp and leave the stored flag and timestamp untouched.
        if(!vintageSpecificIds.isNullOrEmpty()) {
            vintageSpecificIds.distinct().chunked(100).forEach { chunk ->
                vintageUpdater.refresh(
                    userId = userId,
                    lastRefreshTimestamp = null,
                    vintageIds = chunk
                ).collect()
            }
        } else {
            // Only this user's rows that have a vintage id and a cellar count other than 0 are
            // selected. Calling distinct before chunked keeps any id out of two chunks, so 250 ids
            // give chunks of 100, 100 and 50.
            val listOfVintageIds = daoSession.userVintageDao
                .queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId))
                .where(UserVintageDao.Properties.Vintage_id.isNotNull())
                .where(UserVintageDao.Properties.Cellar_count.notEq(0))
                .list()
                .map { it.vintage_id }
                .distinct()
                .chunked(100)

            // With 250 ids lastIndex is 2, so only a true from the third chunk saves state,
            // whatever the earlier chunks reported. An empty query saves nothing.
            listOfVintageIds.forEachIndexed { index, chunk ->
                vintageUpdater.refresh(
                    userId = userId,
                    lastRefreshTimestamp = lastRefreshTimestamp,
                    vintageIds = chunk
                ).collect { isSuccessful ->
                    // Remember the refresh once the last chunk has been updated
                    if (isSuccessful && index == listOfVintageIds.lastIndex) {
                        syncManager.putObject(true, "UPDATED_VINTAGES_REFRESH_PER_SESSION_DONE")
                        // The timestamp is stored in seconds, not milliseconds.
                        val nowTimestamp = Calendar.getInstance().timeInMillis / 1000

                        syncManager.putObject(nowTimestamp, "LAST_VINTAGES_REFRESHED_TIMESTAMP")
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context, vintageIds: ArrayList<Long>?) {
            val workRequestBuilder = WorkRequestBuilder(LoadUpdatedVintagesWorker::class.java)

            vintageIds?.let {
                workRequestBuilder.putKeyedValue(it, "vintage_ids")
            }

            System.currentTimeMillis()
            val uploadWorkRequest = workRequestBuilder.build()
            // The first tag of the built request is the unique name. Under KEEP, a request made
            // while one with that name is pending or running is dropped, along with its ids.
            WorkManager.getInstance(context).enqueueUniqueWork(
                uploadWorkRequest.tags.elementAt(0),
                ExistingWorkPolicy.KEEP,
                uploadWorkRequest
            ).result
        }
    }
}
