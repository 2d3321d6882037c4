/*
 * Sends a user vintage's place to the backend as a queued background job. It either creates the
 * wine on the server with that place, or updates the location of a wine the server already knows.
 * The worker loads the local row named by its input id. It keeps retrying until the linked label
 * scan is past processing and the place has a backend id. It then picks the create or update path
 * depending on whether the vintage itself has a backend id. The companion enqueues under the
 * request's first tag with REPLACE, so a newer request for that name supersedes a pending one.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.LocationUserVintageBody
import com.soltator.requestbodies.Price
import app.events.UserVintageChangedEvent
import app.events.WineIdHolder
import androidx.work.ExistingWorkPolicy
import app.work.WorkRequestBuilder
import androidx.work.WorkManager

class AddUpdateLocationWorker(appContext: Context, params: WorkerParameters) : ConnectedWorker(appContext, params) {
    override fun performWork(): Result {
        val local_user_vintage_id = getLong2("local_user_vintage_id")
        val vintage = daoSession.userVintageDao.load(local_user_vintage_id)
        // With no local row or no place there is nothing to send, so the work fails outright
        // instead of retrying.
        if (vintage != null && vintage.place != null) {
            val labelScan = vintage.labelScan
            // Wait until the label scan has been processed
            if (labelScan != null && (MatchStatus.Analyzing == labelScan.match_status
                        || MatchStatus.Offline == labelScan.match_status
                        || MatchStatus.Created == labelScan.match_status
                        || MatchStatus.RetryFailedUpload == labelScan.match_status)) {
                return Result.Retry()
            }
            // The place must have a backend id before it can be sent, so wait until the place
            // itself is stored. The place resolved earlier is re-read, as its upload may have stored the id since.
            vintage.place.refresh()
            if (vintage.place.id == null) {
                return Result.Retry()
            }
            // A null backend id means the wine is not on the server yet, so it is added together
            // with the place, scan id and price; otherwise only its location is sent.
            if (vintage.id == null) {
                val scan = labelScan?.id
                var price: Price? = null
                // The price is sent only when a local price is set; otherwise the body carries
                // null for it.
                if (vintage.local_price != null) {
                    price = Price(vintage.local_price)
                }
                val response = api.addWine(
                    CoreApplication.getCurrentUserId(),
                    vintage.vintage_id.toLong(),
                    AddWineBody(vintage.place, scan, price, vintage.personal_note)
                ).execute()
                if (!response.isSuccessful()) {
                    return success()
                }
                // The server copy takes the existing local_id before saving, which keys it to the
                // same local row. The local-only review and drinking window are then copied in and
                // written with update().
                val userVintageBackend = response.body()!!
                userVintageBackend.local_id = vintage.local_id
                VintageSyncHelper.saveForCurrentUser(userVintageBackend)
                userVintageBackend.local_review = vintage.local_review
                userVintageBackend.drinkingWindow = vintage.drinkingWindow
                userVintageBackend.update()
                // Reloading gives the local vintage the backend id just stored, and listeners
                // receive its local id.
                vintage.refresh()
                EventBus.getDefault().post(WineIdHolder(vintage.local_id.toLong()))
            } else {
                val locationResponse = api.locationUserVintage(vintage.id.toLong(), LocationUserVintageBody(vintage.place)).execute()
                if (!locationResponse.isSuccessful()) {
                    // A failed location update is retried; a successful one tells listeners the
                    // user vintage changed.
                    return Result.Retry()
                }
                EventBus.getDefault().post(UserVintageChangedEvent())
            }
            return success()
        }
        return Result.Failure()
    }


    companion object {
        @JvmStatic
        fun enqueue(context: Context, userVintage: UserVintage) {
            val request = WorkRequestBuilder(AddUpdateLocationWorker::class.java)
                .addInput(userVintage)
                .build()
            System.currentTimeMillis()
            // The first tag of the request serves as the unique work name
            WorkManager.getInstance(context).beginUniqueWork(
                (request.tags.elementAt(0)),
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
        }
    }
}
