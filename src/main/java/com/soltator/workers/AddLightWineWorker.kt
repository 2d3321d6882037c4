package com.soltator.workers

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.helpers.VintageSyncHelper
import com.soltator.jsonModels.LightVintage
import com.soltator.jsonModels.LightWine
import com.soltator.requestbodies.ChangeVintageUserVintageBody
import com.soltator.requestbodies.LightWineBody
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import events.LightWineAddedEvent
import app.events.UserVintageIdHolder

/**
 * This worker performs the actual call to add a light wine and its vintage, then links
 * the local user vintage to the new vintage.
 */
class AddLightWineWorker(context: Context, parameters: WorkerParameters) : ConnectedWorker(context, parameters) {
  override fun performWork(): Result {
    val name = getString2("light_wine_name")
    val winery = getString2("light_wine_winery")
    val country = getString2("light_wine_country")
    val region = getString2("light_wine_region")
    val comment = getString2("light_wine_comment")
    // A missing "light_wine_type" input falls back to 25.
    val type = inputData.getInt("light_wine_type", 25)
    val grapes = getLongArray("light_wine_grapes")

    // Grapes may be absent; they are then sent as null, not as an empty list.
    val body = LightWineBody(name, winery, country, region, comment, type, grapes?.asList())
    // The light wine that an earlier attempt of this work created is kept under the work's id, so
    // a retry after a failed vintage call reuses it instead of creating another one.
    val createdWineKey = "light_wine_id_$id"
    val wineId = if (syncManager.contains(createdWineKey)) syncManager.getLong(createdWineKey) else {
      val lightWineResponse = api.createNewLightWine(body).execute()

      if (!lightWineResponse.isSuccessful()) {
        Log.e("AddLightWineWorker", "Unable to add a light wine - server problem!")
        // No light wine was created, so a retry starts from the top and creates it.
        return Result.Retry()
      }

      val lightWine = lightWineResponse.body() as LightWine?

      lightWine!!.id.also { syncManager.putObject(it, createdWineKey) }
    }

    // An empty year is sent as "0", e.g. "" becomes "0" while "2015" is sent unchanged.
    val year = getString2("year").let { if ("" == it) "0" else it }

    val vintageResponse = api.createNewLightWineVintage(wineId, year).execute()

    if (!vintageResponse.isSuccessful()) {
      Log.w("AddLightWineWorker", "Unable to add a light wine vintage - server problem!")
      return Result.Retry()
    }

    val lightVintage = vintageResponse.body() as LightVintage?

    val vintageLocalId = getLong2("local_user_vintage_id")
    val userVintage = daoSession.userVintageDao.load(vintageLocalId)

    // Only a user vintage that has a label scan gets its scan marked Matched and pointed at the
    // new vintage.
    userVintage.labelScan?.also {
      it.match_status = MatchStatus.Matched
      it.vintage_id = lightVintage!!.id
      it.update()
    }

    // The outcome of this call does not gate what follows; only the fetch below decides whether
    // the record is saved and events are posted.
    api.changeVintageUserVintage(userVintage.id!!, ChangeVintageUserVintageBody(lightVintage!!.id!!)).execute()

    val updateUserVintageResponse = api.getUserVintage(userVintage.id!!).execute()

    if (updateUserVintageResponse.isSuccessful()) {
      val updatedUserVintage = updateUserVintageResponse.body() as UserVintageBackend?

      if (updatedUserVintage != null) {
        updatedUserVintage.local_id = userVintage.local_id
        VintageSyncHelper.saveForCurrentUser(updatedUserVintage)

        // A review held only locally is kept by pointing the fetched record at its local id.
        if (updatedUserVintage.review_id == null && userVintage.local_review != null) {
          userVintage.local_review.also { updatedUserVintage.review_id = it.local_id }
        }
        // The drinking window always comes from the local record and replaces the fetched one.
        updatedUserVintage.drinkingWindow = userVintage.drinkingWindow
        updatedUserVintage.update()

        userVintage.refresh()
      }
      val wineId = lightVintage.id
      // Events are posted whenever the fetch passes, even if it returned no record; success is
      // returned either way.
      postEvent(LightWineAddedEvent())
      val userVintageLocalId = userVintage.local_id!!
      postEvent(UserVintageIdHolder(userVintageLocalId))
    }
    syncManager.remove(createdWineKey)
    return success()
  }
}
