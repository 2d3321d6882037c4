/*
 * Sends a user vintage's personal note to the backend from a background worker, loading the local
 * row by the id in the work input. A vintage whose label scan is still being matched ends the run
 * as failed. A vintage with no backend id is created through the add-wine call, which carries its
 * note, price, place and scan. One that already has an id gets only the note, and a failed note
 * call is retried.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import org.greenrobot.eventbus.EventBus
import app.events.UserVintageChangedEvent
import app.events.WineIdHolder
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.PersonalNoteUserVintageBody
import com.soltator.requestbodies.Price
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.retrofit.ApiClient
import app.work.WorkRequestBuilder
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

/**
 * Worker in charge for adding the user's personal note to vintage
 */
class AddPersonalNoteWorker(context: Context, parameters: WorkerParameters) : ConnectedWorker(context, parameters) {

  override fun performWork(): Result {
    val vintageLocalId = getLong2("local_user_vintage_id")
    // A missing local row leaves nothing to send, so it is never retried.
    val userVintage = daoSession.userVintageDao.load(vintageLocalId) ?: return success()
    val note = userVintage.personal_note
    val labelScan = userVintage.labelScan
    if (labelScan != null &&
        (MatchStatus.Analyzing == labelScan.match_status ||
            MatchStatus.Offline == labelScan.match_status ||
            MatchStatus.Created == labelScan.match_status ||
            MatchStatus.RetryFailedUpload == labelScan.match_status)) {
      // Failure rather than Retry ends the work instead of waiting for the scan match, and under
      // the APPEND policy any work queued behind it in the same chain also fails.
      return Result.Failure()
    }
    val body = PersonalNoteUserVintageBody(note)

    if (userVintage.id == null) {
      // With no local price, Price is null and the add call carries no price.
      val price: Price? = if (userVintage.local_price != null) Price(userVintage.local_price) else null
      val scanId = userVintage.labelScan?.id
      val response = api.addWine(ApiClient.getInstance().getUserId(), userVintage.vintage_id, AddWineBody(userVintage.place, scanId, price,
          userVintage.personal_note)).execute()
      if (response.isSuccessful()) {
        // Local-only fields are copied onto the backend model before saving, so the stored row
        // keeps its local id, review and drinking window.
        val backendVintage = response.body() as UserVintageBackend
        backendVintage?.local_id = vintageLocalId
        backendVintage?.local_review = userVintage.local_review
        backendVintage?.drinkingWindow = userVintage.drinkingWindow
        VintageSyncHelper.saveForCurrentUser(backendVintage)
        userVintage.refresh()
        EventBus.getDefault().post(WineIdHolder(userVintage.local_id))
      }
    } else {
      val id = userVintage.id
      // An unsuccessful response asks for the work to be retried.
      if (!api.personalNoteUserVintage(id, body).execute().isSuccessful()) {
        return Result.Retry()
      }
      postEvent(UserVintageChangedEvent())
    }

    return success()
  }


  companion object {
    @JvmStatic fun enqueue(context: Context, userVintage: UserVintage) {
      val requestBuilder = WorkRequestBuilder(AddPersonalNoteWorker::class.java)
      requestBuilder.setWorkName("queue_1")
      requestBuilder.addInput(userVintage)
      System.currentTimeMillis()
      // APPEND makes the new request run after any unfinished work already under the same unique
      // name, so note updates go out in order.
      val workRequest = requestBuilder.build()
      // the request's first tag names the unique work queue
      WorkManager.getInstance(context).beginUniqueWork(workRequest.tags.elementAt(0), ExistingWorkPolicy.APPEND, workRequest).enqueue()
      // The event goes out at enqueue time, before the work runs. A vintage with a backend id
      // reports a change, and one without reports its local id.
      userVintage.id?.also {
        EventBus.getDefault().post(UserVintageChangedEvent())
      } ?: run {
        EventBus.getDefault().post(WineIdHolder(userVintage.local_id))
      }
    }
  }
}
