/*
 * Refreshes the local sponsored-winery table at most once a day. The whole table is replaced
 * inside a transaction, and the ids are handed to AnalyticsTracker.setBlockedEvents. Every path
 * returns Success, so a network error waits for the next run.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import java.io.IOException
import java.util.concurrent.TimeUnit

class FetchSponsoredWineriesWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {
    override fun performWork(): Result {
        val lastFetchTime = syncManager.getLongValue("last_fetch_time_in_millis_for_sponsored_wineries")
        val tableIsEmpty = daoSession.sponsoredWineryDao.count() == 0L

        // A zero timestamp means no fetch has been recorded. For example, with the last fetch at T
        // and now T+23h, the fetch is skipped unless the table is empty; at T+24h it runs.
        if (tableIsEmpty || lastFetchTime == 0L || System.currentTimeMillis() - lastFetchTime >= TimeUnit.DAYS.toMillis(1)) {
            val response = try {
                api.getSponsoredWineries().execute()
            } catch (e: IOException) {
                null
            }

            if (response != null && response.isSuccessful) {
                // The timestamp is stored before the body is read, so a successful reply with a
                // null body also counts as this day's fetch.
                syncManager.putObject(System.currentTimeMillis(), "last_fetch_time_in_millis_for_sponsored_wineries")
                response.body()?.let { sponsoredWineries ->
                    val blockedEventIds = mutableSetOf<Long>()
                    DatabaseHelper.beginNonExclusiveTransaction()
                    // deleteAll runs inside the transaction but before the try, so the finally
                    // block does not cover it.
                    daoSession.sponsoredWineryDao.deleteAll()
                    try {
                        for (sponsoredWinery in sponsoredWineries) {
                            blockedEventIds.add(sponsoredWinery.id)
                            daoSession.sponsoredWineryDao.insert(sponsoredWinery)
                        }
                        DatabaseHelper.setTransactionSuccessful()
                    } finally {
                        DatabaseHelper.endTransaction()
                        // Because this runs in finally, the ids collected before any insert
                        // failure are still passed on.
                        AnalyticsTracker.setBlockedEvents(LinkedHashSet(blockedEventIds))
                    }
                }
            }
        }

        return Result.Success()
    }
}
