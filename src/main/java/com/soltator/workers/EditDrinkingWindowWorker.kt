/*
 * Sends a user vintage's drinking window (start and end year) to the server and writes the
 * server's answer back to the local database. The enqueuer puts jobs into the unique work chain
 * "queue_1", and performWork reloads the vintage by local id. When the vintage has no server id,
 * it is first created with addWine and the window is then set on the new id. After a window is
 * applied, a coroutine updates the other user vintages of the same vintage and a
 * UserVintageChangedEvent is posted. applyBackendDrinkingWindow compares a freshly loaded server
 * copy with the local one and enqueues a sync when they differ.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.work.UpdateOtherUserVintagesCoroutine
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.DrinkingWindow
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.EditDrinkingWindowBody
import com.soltator.requestbodies.Price
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.retrofit.ApiClient
import database.DatabaseHelper
import app.events.UserVintageChangedEvent
import app.events.WineIdHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.work.WorkRequestBuilder

class EditDrinkingWindowWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {

    /**
     * Both functions use the same chain name "queue_1", so drinking-window jobs run one after
     * another. enqueueSync appends to the chain, while enqueueReplacing cancels unfinished work in
     * it and starts over.
     */
    object DrinkingWindowEnqueuer {
        fun enqueueSync(context: Context, userVintage: UserVintage) {
            // The vintage is saved before enqueuing because performWork does not read the window
            // from input; it reloads the row by id.
            userVintage.update()
            val builder = WorkRequestBuilder(EditDrinkingWindowWorker::class.java)
            builder.setWorkName("queue_1")
            builder.addInput(userVintage)
            System.currentTimeMillis()
            val workRequest = builder.build()
            // With APPEND the request waits for unfinished work in "queue_1", and a failure
            // earlier in that chain also fails this request.
            WorkManager.getInstance(context).beginUniqueWork(
                builder.workName,
                ExistingWorkPolicy.APPEND,
                workRequest
            ).enqueue()
        }

        @JvmStatic fun enqueueReplacing(context: Context, userVintage: UserVintage) {
            // Unlike enqueueSync, this does not call update() on the vintage, so the caller must
            // have saved it.
            val builder = WorkRequestBuilder(EditDrinkingWindowWorker::class.java)
            builder.setWorkName("queue_1")
            builder.addInput(userVintage)
            System.currentTimeMillis()
            val workRequest = builder.build()
            WorkManager.getInstance(context).beginUniqueWork(
                builder.workName,
                ExistingWorkPolicy.REPLACE,
                workRequest
            ).enqueue()
        }
    }

    override fun performWork(): Result {
        val localUserVintageId = getLong2("local_user_vintage_id")

        // A missing local row ends the job with Failure, so WorkManager does not retry it.
        val userVintage = daoSession.userVintageDao.load(localUserVintageId) ?: return Result.Failure()
        val drinkingWindow = userVintage.drinkingWindow
        // The window or either year may be null. Only a pair of two non-null years is sent as a
        // window.
        val drinkingWindowStartYear = drinkingWindow?.start_year
        val drinkingWindowEndYear = drinkingWindow?.end_year

        val labelScan = userVintage.labelScan
        // While the label scan is in any of these four states, the job aborts by throwing instead
        // of returning a Result. A null labelScan or any other status lets it continue.
        if (labelScan != null && (MatchStatus.Analyzing == labelScan.match_status
                || MatchStatus.Offline == labelScan.match_status || MatchStatus.Created == labelScan.match_status
                || MatchStatus.RetryFailedUpload == labelScan.match_status)) {
            throw Throwable("Photo matching is still pending...")
        }

        // userVintage.id is the server id used in the API path. When it is null, the else branch
        // creates the server record first.
        if (userVintage.id != null) {
            // If either year is missing, a body with a null window is sent. For example, start
            // 2020 with end null gives EditDrinkingWindowBody(null).
            val editDrinkingWindowBody = if (drinkingWindowStartYear != null && drinkingWindowEndYear != null) {
                EditDrinkingWindowBody(EditDrinkingWindowBody.DrikingWindow(
                    drinkingWindowStartYear,
                    drinkingWindowEndYear
                )
                )
            } else {
                EditDrinkingWindowBody(null)
            }

            val res = api.drinkingWindowUserVintage(userVintage.id.toLong(), editDrinkingWindowBody).execute()
            return if (res.isSuccessful) {
                val userVintageBackend = res.body()
                if (userVintageBackend?.drinking_window != null) {
                    // The server's window is stored under the vintage's existing
                    // drinking_window_id, so insertOrReplace overwrites that row instead of adding
                    // another. The server's status is copied as well.
                    val drinkingWindowBE = DrinkingWindow(userVintage.drinking_window_id)
                    drinkingWindowBE.start_year = userVintageBackend.drinking_window.start_year
                    drinkingWindowBE.end_year = userVintageBackend.drinking_window.end_year
                    drinkingWindowBE.status = userVintageBackend.drinking_window.status
                    userVintage.drinkingWindow = drinkingWindowBE
                    daoSession.drinkingWindowDao.insertOrReplace(drinkingWindowBE)
                    userVintage.update()

                    // The propagation runs in a new IO coroutine that is not awaited, so success()
                    // can return before the other vintages are updated.
                    CoroutineScope(Dispatchers.IO).launch {
                        UpdateOtherUserVintagesCoroutine(
                            this@EditDrinkingWindowWorker,
                            userVintageBackend.vintage?.id,
                            drinkingWindowBE.id
                        ).updateVintages()
                    }
                } else {
                    // The server answered without a window, so the local link is cleared and the
                    // other vintages are given a null window id.
                    userVintage.drinkingWindow = null
                    userVintage.update()

                    CoroutineScope(Dispatchers.IO).launch {
                        UpdateOtherUserVintagesCoroutine(
                            this@EditDrinkingWindowWorker,
                            userVintage.vintage_id,
                            null
                        ).updateVintages()
                    }
                }

                // The event is posted only after a successful response, whichever of the two
                // branches ran.
                postEvent(UserVintageChangedEvent())
                success()
            } else {
                // An unsuccessful response also clears the local window link, and the job ends
                // with Failure, not Retry.
                userVintage.drinkingWindow = null
                userVintage.update()
                Result.Failure()
            }
        } else {
            // A price is sent only when local_price is set; otherwise the body carries null.
            val price = if (userVintage.local_price != null) {
                Price(userVintage.local_price)
            } else {
                null
            }

            // This creates the server record for the current user, carrying place, label scan id,
            // price and note. An IOException from execute is not caught here.
            val addWineResponse = api.addWine(
                ApiClient.getInstance().getUserId(),
                userVintage.vintage_id.toLong(),
                AddWineBody(
                    userVintage.place,
                    userVintage.labelScan?.id,
                    price,
                    userVintage.personal_note
                )
            ).execute()

            if (addWineResponse.isSuccessful) {
                val newUserVintageBackend = addWineResponse.body()
                // The second call sets the window on the new server id, using the same
                // two-years-or-null rule as above.
                val updateDrinkingWindowResponse = newUserVintageBackend?.let {
                    val editDrinkingWindowBody = if (drinkingWindowStartYear != null && drinkingWindowEndYear != null) {
                        EditDrinkingWindowBody(EditDrinkingWindowBody.DrikingWindow(
                            drinkingWindowStartYear,
                            drinkingWindowEndYear
                        )
                        )
                    } else {
                        EditDrinkingWindowBody(null)
                    }

                    api.drinkingWindowUserVintage(
                        newUserVintageBackend.id.toLong(),
                        editDrinkingWindowBody
                    ).execute()
                }

                if (updateDrinkingWindowResponse!!.isSuccessful) {
                    val responseBackend = updateDrinkingWindowResponse.body()!!
                    // local_id is copied onto the server object before it is saved, and
                    // local_review is copied after the save. refresh() then reloads the local
                    // vintage from the database.
                    responseBackend?.local_id = userVintage.local_id
                    VintageSyncHelper.saveForCurrentUser(responseBackend)
                    responseBackend?.local_review = userVintage.local_review
                    responseBackend?.update()
                    userVintage.refresh()

                    postEvent(UserVintageChangedEvent())
                }
                // This is posted whenever addWine succeeded, even if the drinking-window call
                // failed.
                EventBus.getDefault().post(
                    WineIdHolder(userVintage.local_id.toLong())
                )
                return success()
            }
            // A failed addWine returns Retry, unlike the update branch, which returns Failure.
            return Result.Retry()
        }
    }

    companion object {
        fun enqueueReplacing(context: Context, userVintage: UserVintage) =
            DrinkingWindowEnqueuer.enqueueReplacing(context, userVintage)

        /**
         * Nothing happens unless the server copy has a vintage_id. With no local window, the
         * server window is inserted, linked and synced. When both exist and either year differs, a
         * sync is enqueued without changing local data. For example, local 2020–2030 against
         * server 2020–2028 differs in the end year, so the local years are pushed. A local window
         * with a null server window is left alone.
         */
        @JvmStatic fun applyBackendDrinkingWindow(context: Context, userVintage: UserVintage, userVintageBackend: UserVintageBackend) {
            if (userVintageBackend.vintage_id != null) {
                val dwFromDb = userVintage.drinkingWindow
                val dwFromBe = userVintageBackend.drinking_window

                when {
                    dwFromDb == null -> {
                        dwFromBe?.let { dwBackend ->
                            DatabaseHelper.getDrinkingWindowDao2().insert(dwBackend)
                            userVintage.drinkingWindow = dwBackend
                            DrinkingWindowEnqueuer.enqueueSync(context, userVintage)
                        }
                    }

                    dwFromBe != null -> {
                        if (dwFromDb.start_year != dwFromBe.start_year || dwFromDb.end_year != dwFromBe.end_year) {
                            DrinkingWindowEnqueuer.enqueueSync(context, userVintage)
                        }
                    }
                }
            }
        }
    }
}
