/*
 * Takes a vintage off the user's wishlist on the device at once and then tells the backend in the
 * background. enqueueWishlistRemoval clears wishlisted_at on every row the current user has for
 * the same vintage and posts events so screens refresh. It then queues one unique request per
 * local row, with the earlier wishlist date as input. performWork sends the unwish call for rows
 * that have a server id, and onStopped writes the saved date back onto those rows when WorkManager
 * stops the work.
 */
package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.requestbodies.WishlistUserVintageBody
import database.DatabaseHelper
import app.events.PairFlagEvent
import app.events.UserVintageChangedEvent
import queries.QueryConditions
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.io.IOException
import java.util.Date

class RemoveFromWishlistWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    /**
     * Succeeds without any network call when the local row is gone or has no server id yet, so
     * only rows known to the backend are sent; the call carries WishlistUserVintageBody(false).
     */
    override fun performWork(): ListenableWorker.Result {
        val userVintageId = getLong2("local_user_vintage_id")
        val body = WishlistUserVintageBody(false)
        val userVintage = daoSession.userVintageDao.load(userVintageId)
        if (userVintage != null && userVintage.id != null) {
            try {
                if (!api.wishlistUserVintage(userVintage.id, body).execute().isSuccessful()) {
                    return ListenableWorker.Result.retry()
                }
            } catch (e: IOException) {
                // An IOException or an error response asks WorkManager to run the request again.
                return ListenableWorker.Result.retry()
            }

        }
        return success()
    }

    /**
     * WorkManager calls this when the work is stopped before it finishes, for example when a newer
     * request under the same name replaces it. Reading the date from the input lets the local
     * clear done at enqueue time be undone.
     */
    override fun onStopped() {
        Log.e("RemoveFromWishlistWorker", "onStopped")
        // The wishlist date is read back as a long and turned into a Date in epoch milliseconds.
        val date = Date(getLong2("date"))
        val userVintageId = inputData.getLong("local_user_vintage_id", -1L)
        val userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)
        if (userVintage != null && userVintage.vintage_id != null) {
            // Put the wishlist date back on every user vintage of this vintage
            val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
            queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(userVintage.vintage_id!!))
            for (userVintage2 in queryBuilder.list()) {
                userVintage2.wishlisted_at = date
                userVintage2.update()
            }
            postEvent(UserVintageChangedEvent())
        }
    }

    companion object {

        @JvmStatic
        fun enqueueWishlistRemoval(context: Context, userVintage: UserVintage) {
            val localUserVintageId = userVintage.local_id
            val userVintageFromDb = DatabaseHelper.getUserVintageDao2().load(localUserVintageId)
            // Stays null when no row of the vintage is still wishlisted, and then no date goes
            // into the input.
            var date: Date? = null;
            if (userVintageFromDb != null && userVintageFromDb.vintage_id != null) {
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(userVintageFromDb.vintage_id!!), UserVintageDao.Properties.Wishlisted_at.isNotNull())
                val userVintagesToUnwish = queryBuilder.list()
                if (userVintagesToUnwish != null && !userVintagesToUnwish.isEmpty()) {
                    // Only the first matching row's date is kept, and it is what onStopped later
                    // writes back onto every row of the vintage.
                    date = userVintagesToUnwish[0].wishlisted_at
                }

                // The clear runs before the request is queued, so the list shows the vintage as
                // removed before the backend has answered.
                val unwishQueryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                unwishQueryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(userVintageFromDb.vintage_id!!))
                for (userVintageToUnwish in unwishQueryBuilder.list()) {
                    userVintageToUnwish.wishlisted_at = null
                    userVintageToUnwish.update()
                }
                // Both events are posted on the default EventBus only when the local row and its
                // vintage id are known.
                EventBus.getDefault().post(PairFlagEvent(userVintageFromDb.vintage_id!!,
                        localUserVintageId!!, false))
                EventBus.getDefault().post(UserVintageChangedEvent())
            }
            val builder = WorkRequestBuilder(RemoveFromWishlistWorker::class.java)
            builder.setWorkName("RemoveFromWishlistWorker" + localUserVintageId)
            builder.addInput(userVintageFromDb!!)

            if (date != null) {
                builder.addInput(date)
            }
            val workRequest = builder.build()
            // REPLACE keyed by the request's first tag means a second removal of the same row
            // cancels a pending or running one.
            WorkManager.getInstance(context)
                    .beginUniqueWork(workRequest.tags.elementAt(0) as String, ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
        }
    }
}
