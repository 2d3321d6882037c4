/*
 * Audits local data against the server's user statistics, comparing the number of user vintages,
 * ratings and wishlisted vintages. Each count that differs, or that the server leaves null, is
 * reported as an APP_AUDIT_REPORT event; local data is not changed. The enqueuer requires a
 * connected network and appends to a chain named by the request's tag, "IntegrityCheckWorker", so
 * checks run one at a time.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.analytics.AnalyticsTracker
import app.di2.CellarQueries
import com.soltator.CoreApplication
import com.soltator.helpers.VintageSyncHelper
import com.soltator.retrofit.ApiClient

class IntegrityCheckWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {

    object IntegrityCheckEnqueuer {
        fun enqueueCheck(context: Context) {
            val data: Data = Data.Builder().build()
            val workRequest = OneTimeWorkRequestBuilder<IntegrityCheckWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(data)
                .addTag("IntegrityCheckWorker")
                .build()
            // The first tag is "IntegrityCheckWorker", so every check shares one chain.
            System.currentTimeMillis()
            // The request's first tag serves as the unique work name
            WorkManager.getInstance(context).beginUniqueWork(
                workRequest.tags.elementAt(0),
                ExistingWorkPolicy.APPEND,
                workRequest
            ).enqueue()
        }
    }

    companion object {
        fun scheduleCheck(context: Context) {
            IntegrityCheckEnqueuer.enqueueCheck(context)
        }
    }

    override fun performWork(): Result {
        // An IOException from execute is not caught here. A failed response skips the audit, but
        // the job still returns success.
        val resp = api.getUser(null).execute()

        if (resp.isSuccessful) {
            val user = resp.body()
            // The fetched user is stored in ApiClient before the current user id is read and the
            // local counts are taken.
            ApiClient.setUser(user)
            val userId = CoreApplication.getCurrentUserId()
            val countOfUserVintages = VintageSyncHelper.countByUser(userId)
            val countOfUserReviews = CellarQueries.countUserReviews()
            val countOfUserWishlist = CellarQueries.countWishlistedVintages()
            user?.let { u ->
                val beStats = u.statistics
                beStats?.let {
                    val userVintagesCount = beStats.user_vintages_count
                    // Each report puts the value first and the label after it, with no separator.
                    // For example, a local count of 12 against a server null reports
                    // "12user_vintages_count-local" and "nulluser_vintages_count-server", while 12
                    // against 12 reports nothing.
                    if (userVintagesCount == null || countOfUserVintages != userVintagesCount) {
                        cacheManager.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.APP_AUDIT_REPORT,
                            *arrayOf(
                                "${countOfUserVintages}user_vintages_count-local", "${beStats.user_vintages_count}user_vintages_count-server")
                        )
                    }
                    val ratingsCount = beStats.ratings_count
                    // Local reviews are compared with the server's ratings_count; a null server
                    // value always produces a report.
                    if (ratingsCount == null || countOfUserReviews != ratingsCount) {
                        cacheManager.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.APP_AUDIT_REPORT,
                            *arrayOf("${countOfUserReviews}ratings_count-local", "${beStats.ratings_count}ratings_count-server")
                        )
                    }
                    val wishlistCount = beStats.wishlist_count
                    // The wishlist check follows the same rule: an event is sent when the counts
                    // differ or the server value is null.
                    if (wishlistCount == null || countOfUserWishlist != wishlistCount) {
                        cacheManager.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.APP_AUDIT_REPORT,
                            *arrayOf("${countOfUserWishlist}wishlist_count-local", "${beStats.wishlist_count}wishlist_count-server")
                        )
                    }
                }
            }
        }
        return success()
    }
}
