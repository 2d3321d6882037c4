/*
 * Replaces the locally stored tracking events with the server's list and hands the resulting
 * event-name filters to the analytics tracker. performWork fetches the list, then in one database
 * transaction clears the table and inserts only events flagged braze or split, collecting their
 * names into two sets that go to AnalyticsTracker once the transaction ends.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.TrackingEvent
import retrofit2.Response
import java.io.IOException

class TrackingEventsWorker(context: Context, parameters: WorkerParameters) :
    ConnectedWorker(context, parameters) {

    override fun performWork(): Result {
        var response: Response<*>? = null

        try {
            // A network error leaves response null, so the worker skips every local change and
            // still reports success.
            response = api.splitBrazeTrackingEvents.execute()
        } catch (ignored: IOException) {
        }

        if (response?.isSuccessful == true) {
            val body = response.body() as MutableList<TrackingEvent>?

            if (body != null) {
                val brazeTrackingEvents = mutableSetOf<String>()
                var splitTrackingEvents = mutableSetOf<String>()

                DatabaseHelper.beginNonExclusiveTransaction()

                daoSession.trackingEventDao.deleteAll()

                try {
                    for (trackingEvent in body) {
                        // Events with neither flag are dropped, and an event with both flags goes
                        // into both sets.
                        if (trackingEvent.braze || trackingEvent.split) {
                            daoSession.trackingEventDao.insert(trackingEvent)

                            if (trackingEvent.braze) {
                                brazeTrackingEvents.add(trackingEvent.name)
                            }

                            if (trackingEvent.split) {
                                splitTrackingEvents.add(trackingEvent.name)
                            }
                        }
                    }

                    DatabaseHelper.setTransactionSuccessful()
                } finally {
                    DatabaseHelper.endTransaction()

                    // Runs after endTransaction whether or not the loop finished, and passes fresh
                    // HashSet copies of the collected names.
                    AnalyticsTracker.setEventFilters(HashSet(brazeTrackingEvents), HashSet(splitTrackingEvents))
                }
            }
        }

        return Result.success()
    }
}
