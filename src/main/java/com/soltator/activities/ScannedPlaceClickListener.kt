/*
 * Handles a tap on a place in the scanned-at list. When the screen was opened to pick a place, it
 * returns that place's local id and closes. Otherwise it attaches the place as the scan location
 * of the activity's user vintage. If no user vintage exists yet, it first creates one, copying
 * wishlist and cellar data from the user's existing rows for the same vintage. It then saves the
 * record, posts its id on the event bus, queues the location update and returns the local user
 * vintage id.
 */
package com.soltator.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.events.WineIdHolder
import database.DatabaseHelper
import app.jobs.LabelScanSyncTask
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.workers.AddUpdateLocationWorker
import queries.QueryConditions
import queries.OrderedQuery
import java.util.Date

class ScannedPlaceClickListener(
    private val host: ScannedAtOfflineActivity.PlaceViewHolder,
    private val place: Place
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both this branch and the provideData branch only hand back the place's local id; neither
        // touches the database.
        if ("AddPriceActivity".equals(host.activity.from, ignoreCase = true)) {
            val resultIntent = Intent()
            resultIntent.putExtra("localLocationId", place.local_id)
            host.activity.setResult(Activity.RESULT_OK, resultIntent)
            host.activity.finish()
        } else if (host.activity.provideData) {
            val resultIntent = Intent()
            resultIntent.putExtra("localLocationId", place.local_id)
            host.activity.setResult(Activity.RESULT_OK, resultIntent)
            host.activity.finish()
        } else {
            // Captured before the creation block below, because after that block localUserVintage
            // is never null.
            val isNewVintage = host.activity.localUserVintage == null
            if (host.activity.localUserVintage == null) {
                host.activity.localUserVintage = UserVintage()
                host.activity.localUserVintage.user_id = CoreApplication.getCurrentUserId()
                host.activity.localUserVintage.local_vintage = host.activity.vintage
                host.activity.localUserVintage.created_at = Date()
                // The new record always gets a label id, taken from the current scan or from a
                // default label scan created for the user.
                if (host.activity.localLabelScan != null) {
                    host.activity.localUserVintage.local_label_id = host.activity.localLabelScan.local_id
                } else {
                    host.activity.localUserVintage.local_label_id =
                        kotlin.jvm.internal.c_2.createDefaultLabelScan(CoreApplication.getCurrentUserId(), null, null).local_id
                }
                if (host.activity.vintage != null) {
                    host.activity.localUserVintage.vintage_id = host.activity.vintage.id
                    // copy wishlisted data if exists
                    val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()

                    // Finds this user's rows for the same vintage that have a wishlist date, so a
                    // new scan keeps the wine on the wishlist.
                    queryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        androidx.appcompat.app.i_2.f(host.activity.vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull()
                    )
                    if (queryBuilder.count() > 0) {
                        // unique() expects at most one row, so limiting to one keeps it from
                        // failing when several rows match.
                        queryBuilder.limit(1)
                        val existingUv = queryBuilder.unique()
                        host.activity.localUserVintage.wishlisted_at = existingUv.wishlisted_at
                    }
                    // copy cellar count from an existing userVintage row
                    val cellarQueryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    cellarQueryBuilder.where(
                        QueryConditions.forUser(UserVintageDao.Properties.User_id),
                        androidx.appcompat.app.i_2.f(host.activity.vintage, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Cellar_count.gt(0)
                    )
                    // Of the rows with a positive cellar count, asks for the first one ordered by
                    // cellar count with " DESC", so the new record takes that row's count.
                    val existingUv = OrderedQuery.firstOrdered(
                        cellarQueryBuilder, " DESC", arrayOf(UserVintageDao.Properties.Cellar_count), 1
                    ) as UserVintage?
                    if (existingUv != null) {
                        host.activity.localUserVintage.cellar_count = existingUv.cellar_count
                    }
                }

                // Stores the new record before the update() below, so the update acts on a row
                // that already exists.
                DatabaseHelper.getUserVintageDao2().insertOrReplace(host.activity.localUserVintage)
            }
            // Runs for both new and existing records, so a repeat tap just moves the scan location
            // to this place.
            host.activity.localUserVintage.scan_location_id = place.local_id
            host.activity.localUserVintage.update()
            org.greenrobot.eventbus.EventBus.getDefault().post(WineIdHolder(host.activity.localUserVintage.local_id))

            // Only a record created on this tap with no vintage id, meaning the activity had no
            // vintage, gets a label scan sync job.
            if (isNewVintage) {
                if (host.activity.localUserVintage.vintage_id == null) {
                    host.activity.jobQueue.addJob(LabelScanSyncTask(host.activity.localUserVintage, true, true))
                }
            }

            AddUpdateLocationWorker.enqueue(host.activity.applicationContext, host.activity.localUserVintage) // adding job to update the scan location

            host.activity.analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE, "selection", "added new", "name", "locationName",
                "eventOccurences", host.activity.analyticsTracker.eventCount(AnalyticsTracker.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE)
            )

            // The caller receives the local user vintage id, not the place id returned by the
            // earlier branches.
            val resultIntent = Intent()
            resultIntent.putExtra("LOCAL_USER_VINTAGE_ID", host.activity.localUserVintage.local_id)
            host.activity.setResult(Activity.RESULT_OK, resultIntent)
            host.activity.finish()
        }
    }

}
