/*
 * Syncs a user vintage's local price to the backend from a background worker on its own unique
 * queue. The run loads the row by its local id and stops by throwing while its label scan is still
 * being matched. It then either creates the wine with its price and writes the returned ids back
 * to the local row, or sends the price to the existing backend vintage. Both paths post an event
 * so listeners can refresh.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import app.events.UserVintageChangedEvent
import app.events.WineIdHolder
import app.work.WorkRequestBuilder
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddPriceUserVintageBody
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.Price
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.retrofit.ApiClient
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

/**
 * Worker in charge for adding price: adds the wine with its price if the user vintage is not on the backend yet,
 * otherwise PUTs the price to the existing one, or no price to remove the existing price.
 *
 */
class AddPriceWorker(context: Context, parameters: WorkerParameters) : ConnectedWorker(context, parameters) {
  override fun performWork(): Result {
    val vintageLocalId = getLong2("local_user_vintage_id")
    val userVintage = daoSession.userVintageDao.load(vintageLocalId) ?: return success()

    userVintage.labelScan?.run {
      if (MatchStatus.Analyzing == match_status || MatchStatus.Offline == match_status || MatchStatus.Created == match_status ||
          MatchStatus.RetryFailedUpload == match_status) {
        // Throwing instead of returning a Result leaves the outcome to however ConnectedWorker
        // handles exceptions from performWork.
        throw Throwable("Photo matching is still pending...")
      }
    }

    if (userVintage.id == null) {
      val labelScanId = userVintage.labelScan?.let { it.id }

      val response = api.addWine(
          ApiClient.getInstance().getUserId(),
          userVintage.vintage_id ?: 0L,
          AddWineBody(userVintage.place, labelScanId, Price(userVintage.local_price), userVintage.personal_note)).execute()

      if (response.isSuccessful()) {
        val backendVintage = response.body() as UserVintageBackend
        backendVintage?.local_id = vintageLocalId
        VintageSyncHelper.saveForCurrentUser(backendVintage)
        // When the backend has no review yet, the local review's local id is kept as review_id.
        if (backendVintage?.review_id == null && userVintage.local_review != null && backendVintage != null) {
          backendVintage.review_id = userVintage.local_review?.local_id
        }
        backendVintage?.drinkingWindow = userVintage.drinkingWindow
        backendVintage?.update()
        userVintage.refresh()
        // Writing the backend id onto the local row makes a later price change take the update
        // branch instead of adding the wine again.
        userVintage.id = backendVintage?.id
        userVintage.update()
        // A null local id is posted as 0.
        EventBus.getDefault().post(WineIdHolder(userVintage.local_id ?: 0L))
      }
    } else {
      val body = AddPriceUserVintageBody(if (userVintage.local_price != null) Price(userVintage.local_price) else null)
      api.addPriceUserVintage(userVintage.id!!, body).execute()

      EventBus.getDefault().post(UserVintageChangedEvent())
    }

    return success()
  }

  object PriceQueueEnqueuer {
    /**
     * JvmStatic lets Java call PriceQueueEnqueuer.enqueue without going through INSTANCE. APPEND
     * queues each request behind any unfinished price work.
     */
    @JvmStatic fun enqueue(context: Context, userVintage: UserVintage) {
      val requestBuilder = WorkRequestBuilder(AddPriceWorker::class.java)
      requestBuilder.setWorkName("queue_add_price")
      requestBuilder.addInput(userVintage)
      System.currentTimeMillis()
      val workRequest = requestBuilder.build()
      // the request's first tag names the unique work queue
      WorkManager.getInstance(context).beginUniqueWork(workRequest.tags.elementAt(0), ExistingWorkPolicy.APPEND, workRequest).enqueue()
    }
  }
}
