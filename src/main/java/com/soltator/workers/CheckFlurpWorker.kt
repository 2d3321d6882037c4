/*
 * After a user action on a user vintage, checks whether premium users completed any adventure
 * challenges and posts the outcome on the event bus. The input carries a serialized
 * Challenge.Action and the local user vintage id. Premium status comes from a billing manager
 * resolved lazily through a Hilt entry point, and challenges are evaluated only for a premium
 * user. A non-empty result posts CompletedChallengesEvent; an empty result, a non-premium user or
 * a missing manager posts i1_2.
 */
package com.soltator.workers

import android.content.Context
import androidx.datastore.preferences.protobuf.i1_2
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import adventures.AdventureRepository
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.helpers.PremiumBillingManager
import app.api.PremiumBillingProvider
import fu.CompletedChallengesEvent
import app.api.PremiumUtils
import database.DatabaseHelper
class CheckFlurpWorker(appContext: Context, params: WorkerParameters) : ConnectedWorker(appContext, params) {

    override fun performWork(): Result {
        val action = deserialize(inputData.getByteArray("action")) as Challenge.Action
        val userVintageId: Long = getLong2("local_user_vintage_id")
        // An id of 0 is treated as no user vintage, and the work fails.
        if (userVintageId == 0L) {
            return Result.Failure()
        }

        // When adventures are disabled, nothing is posted and the work still succeeds.
        if (AdventureRepository.getInstance().isEnabled()) {
            val userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId)
            val manager: PremiumBillingManager? = lazyManager.value

            // isPremium stays null when no manager is available, and the == true check below then
            // handles it like a non-premium user.
            val isPremium = if (manager != null) {
                PremiumUtils.ensureInitialized(applicationContext)
                manager.isPremium()
            } else {
                null
            }

            val completed = if (isPremium == true)
                AdventureRepository.getInstance().completeChallenges(userVintage, action)
            else
                null

            if (completed?.isEmpty() == true) {
                postEvent(i1_2())
            } else if (completed != null) {
                postEvent(CompletedChallengesEvent(completed))
            } else {
                postEvent(i1_2())
            }
        }

        return success()
    }


    /**
     * Because this is lazy, the entry point is resolved only on first use in performWork, not when
     * the worker is constructed.
     */
    val lazyManager =
        lazy { dagger.hilt.android.EntryPointAccessors.fromApplication(appContext, PremiumBillingProvider::class.java).premiumBillingManager() }
}
