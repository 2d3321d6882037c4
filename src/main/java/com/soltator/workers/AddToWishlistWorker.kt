/*
 * Adds a user vintage to the wishlist, first locally and then on the server. enqueueWishlist marks
 * every row for the vintage as wishlisted straight away, posts events and queues the worker,
 * replacing any unfinished request with the same name. performWork makes sure the user vintage
 * exists on the server, copying a row owned by another user first. It then sends the wishlist flag
 * and stamps wishlisted_at. onStopped clears the wishlisted_at marks for the vintage when the work
 * is stopped.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.Price
import com.soltator.requestbodies.WishlistUserVintageBody
import com.soltator.retrofit.ApiClient
import database.DatabaseHelper
import org.greenrobot.eventbus.EventBus
import app.events.PairFlagEvent
import app.events.RefreshEvent
import app.events.WineIdHolder
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.Date
import queries.QueryConditions
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.work.WorkRequestBuilder

class AddToWishlistWorker(context: Context, workerParameters: WorkerParameters) :
    ConnectedWorker(context, workerParameters) {

    /**
     * Returns Failure only when the local row is missing. Every other path either succeeds or asks
     * to be retried from the start.
     */
    override fun performWork(): ListenableWorker.Result {
        val userVintageId = getLong2("local_user_vintage_id")
        var userVintage = daoSession.userVintageDao.load(userVintageId) as UserVintage?
            ?: return ListenableWorker.Result.Failure()
        try {
            // A row owned by another user is copied into a row for the current user. The copy is
            // uploaded and used from here on.
            if (userVintage.user_id != CoreApplication.getCurrentUserId()) {
                userVintage = VintageSyncHelper.insertCopy(userVintage)
                uploadVintage(userVintage.local_id, userVintage.vintage_id)
            }

            // When the row still has no server id, the wine is added for the current user. A
            // missing label scan or local price is sent as null.
            if (userVintage.id == null) {
                val localPrice =
                    if (userVintage.local_price != null) Price(userVintage.local_price) else null
                val localLabelScanId =
                    if (userVintage.labelScan != null) userVintage.labelScan.id else null
                val call = api.addWine(
                    ApiClient.getInstance().userId,
                    userVintage.vintage_id,
                    AddWineBody(
                        userVintage.place,
                        localLabelScanId,
                        localPrice,
                        userVintage.personal_note
                    )
                )
                val response = call.execute()
                if (response.isSuccessful()) {
                    val userVintageBackend = response.body()!!
                    // The server copy keeps the original local id. When the server gives no review
                    // id but a local review exists, the local review's local id is stored in its
                    // place.
                    userVintageBackend?.setLocal_id(userVintageId)
                    VintageSyncHelper.saveForCurrentUser(userVintageBackend)


                    if (userVintageBackend?.review_id == null && userVintage.local_review != null && userVintageBackend != null) {
                        userVintageBackend.setReview_id(if (userVintage.local_review != null) userVintage.local_review.local_id else null)
                    }
                    if (userVintageBackend != null) {
                        userVintageBackend.drinkingWindow = userVintage.drinkingWindow
                    }
                    userVintageBackend?.update()
                    // userVintage is reloaded and then given the server id explicitly, so the
                    // wishlist call below can use it.
                    userVintage.refresh()
                    userVintage.id = userVintageBackend?.id
                    userVintage.update()
                    EventBus.getDefault().post(WineIdHolder(userVintage.local_id))
                }
            }

            val updateBody = WishlistUserVintageBody(true)
            // A missing server id, a thrown exception or an error response leads to Retry.
            if (userVintage.id == null) {
                return ListenableWorker.Result.Retry()
            }
            val wishlistResponse = api.wishlistUserVintage(userVintage.id, updateBody).execute()
            if (!wishlistResponse.isSuccessful()) {
                return ListenableWorker.Result.Retry()
            }
            // The local timestamp is set only after the server has accepted the flag.
            userVintage.wishlisted_at = Date()
            userVintage.update()
        } catch (e: Throwable) {
            return ListenableWorker.Result.Retry()
        }

        return success()
    }

    /**
     * Runs when WorkManager stops the work, for example on cancellation or when a newer request
     * replaces it. It takes back the wishlisted_at that enqueueWishlist set on rows with the same
     * vintage id that match the QueryConditions.forUser condition, then posts RefreshEvent. A
     * missing row or a null vintage id does nothing.
     */
    override fun onStopped() {
        val userVintageId = getLong2("local_user_vintage_id")
        val localUserVintage = daoSession.userVintageDao.load(userVintageId) as UserVintage?
            ?: return
        if (localUserVintage.vintage_id != null) {
            val qb = daoSession.userVintageDao.queryBuilder()
            val where = QueryConditions.forUser(UserVintageDao.Properties.User_id)
            qb.where(
                where,
                UserVintageDao.Properties.Vintage_id.eq(localUserVintage.vintage_id)
            )
            val userVintages = qb.list()
            if (userVintages != null) {
                for (userVintage in userVintages) {
                    userVintage.wishlisted_at = null
                    userVintage.update()
                }
                ConnectedWorker.postEvent(RefreshEvent())
            }
        }
    }

    /**
     * Adds the wine on the server only when the row exists and has no server id. The id is set on
     * the loaded object, and the server copy is saved under the same local id with the local
     * review and drinking window carried over. IOException from the call propagates to
     * performWork.
     */
    @Throws(IOException::class)
    fun uploadVintage(userVintageId: Long, vintageId: Long) {
        val userVintage = daoSession.userVintageDao.load(userVintageId)
        if (userVintage != null && userVintage.id == null) {
            val localPrice =
                if (userVintage.local_price != null) Price(userVintage.local_price) else null
            val localLabelScanId =
                if (userVintage.labelScan != null) userVintage.labelScan.id else null
            val call = api.addWine(
                ApiClient.getInstance().userId,
                vintageId,
                AddWineBody(userVintage.place, localLabelScanId, localPrice, userVintage.personal_note)
            )
            val response = call.execute()
            if (response.isSuccessful()) {
                val userVintageBackend = response.body()!!
                userVintageBackend?.setLocal_review(userVintage.local_review)
                userVintageBackend?.drinkingWindow = userVintage.drinkingWindow
                userVintage.id = userVintageBackend?.id
                userVintageBackend?.setLocal_id(userVintageId)
                VintageSyncHelper.saveForCurrentUser(userVintageBackend)
                // With a label scan, Picasso fetches the label image ahead of time without keeping
                // it in the memory cache.
                if (userVintage.labelScan != null) {
                    val picture = ImageUrlHelper.toUrl(userVintage.labelScan.wineImage.location)
                    val requestBuilder =
                        Picasso.get().load(picture)
                    requestBuilder.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                    requestBuilder.fetch(null)
                }
            }
        }
    }

    companion object {

        /**
         * Marks the vintage as wishlisted locally before the upload runs, then queues the worker.
         */
        @JvmStatic
        fun enqueueWishlist(context: Context, userVintage: UserVintage) {

            val vintageId = userVintage.vintage_id
            val localUserVintageId = userVintage.local_id
            // With a null vintage id, the local marking and the events are skipped, but the work
            // is still queued.
            if (vintageId != null) {
                // The raw UPDATE sets Wishlisted_at to the current epoch milliseconds on every
                // USER_VINTAGE row with this vintage id, whatever its user. refresh() reloads the
                // passed entity, and detachAll() clears the DAO's cached entities so later loads
                // read the new value.
                val sql =
                    ("UPDATE USER_VINTAGE"
                            + " SET " + UserVintageDao.Properties.Wishlisted_at.columnName + " = " + System.currentTimeMillis()
                            + "  WHERE " + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId)
                DatabaseHelper.getInstance().database.execSQL(sql)
                userVintage.refresh()
                DatabaseHelper.getUserVintageDao2().detachAll()
                EventBus.getDefault()
                    .post(PairFlagEvent(vintageId, localUserVintageId!!, true))
                EventBus.getDefault().post(RefreshEvent())
            }
            // REPLACE cancels any unfinished request under the same name (the first tag) and
            // queues this one. A running request that is replaced is stopped, which calls its
            // onStopped.
            val oneTimeWorkRequestWishList = WorkRequestBuilder(AddToWishlistWorker::class.java)
                .addInput(userVintage).build()
                .apply {
                    WorkManager.getInstance(context).beginUniqueWork(
                        tags.elementAt(0),
                        ExistingWorkPolicy.REPLACE,
                        this
                    )
                        .enqueue()
                }
        }
        }
}
