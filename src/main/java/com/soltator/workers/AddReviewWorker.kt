/*
 * Uploads a rating and note that were first saved locally, then brings the local database in line
 * with the server. enqueueReview updates the local per-style rating counts at once and queues this
 * worker, along with a CheckFlurpWorker for the RATE action. performWork reads the ids and text
 * from its input data and works in stages. It creates the user vintage on the server if it has no
 * server id, creates the review, links the returned review to the local rows, reloads the user's
 * wine-style rankings and finally re-fetches the user vintage. Most stages post their changes on
 * the default EventBus, and an IOException from any network call ends the run with Retry.
 */
package com.soltator.workers

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserWineStyle
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao
import com.soltator.helpers.VintageSyncHelper
import com.soltator.requestbodies.AddWineBody
import com.soltator.requestbodies.Price
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.retrofit.ApiClient
import database.DatabaseHelper
import app.helpers.AppUtils
import org.greenrobot.eventbus.EventBus
import app.events.NullableIdEvent
import app.events.RefreshEvent
import events.ReviewSyncFinishedEvent
import app.events.WineIdHolder
import app.events.WineStyleList
import app.defaults.ExploreCache
import java.io.IOException
import reporting.ErrorReporter
import updates.VintageRefreshEvent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.work.WorkRequestBuilder

open class AddReviewWorker(context: Context, workerParameters: WorkerParameters) :
    ConnectedWorker(context, workerParameters) {
    /**
     * Returns Failure only when the user vintage row is missing, and Retry on an IOException from
     * a network call. Every other path ends by posting ReviewSyncFinishedEvent and returning
     * success, including the path where the local review is missing.
     */
    final override fun performWork(): ListenableWorker.Result {
        val note = getString2("note")
        val ratingInput = inputData.keyValueMap["rating"]
        // A rating stored under any type other than Float, or not stored at all, is sent as 0.0.
        val rating = if (ratingInput is Float) ratingInput else 0.0f
        val localUserVintageId = getLong2("local_user_vintage_id")
        val localReviewId = getLong2("local_review_id")
        // The local review is the anchor. When no row exists for the id, nothing is sent and only
        // the two ids are reported.
        var localReview = DatabaseHelper.getReviewDao2().load(localReviewId)
        if (localReview != null) {
            val userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId)
                ?: return ListenableWorker.Result.Failure()

            var review: ReviewBackend? = null

            // A null server id means the wine has not been added for the user yet. It is added
            // first, and the review is then created against the id that the refreshed row carries.
            if (userVintage.id == null) {
                val vintageId = localReview.vintageId
                // A Price is only built when a local price is set; otherwise null goes into the
                // body.
                val localPrice = if (userVintage.local_price != null) Price(userVintage.local_price) else null
                val localLabelScanId = userVintage.labelScan.id
                val currentUserId = CoreApplication.getCurrentUserId()
                val place = userVintage.place
                val privateNote = userVintage.personal_note
                val call = api.addWine(
                    currentUserId,
                    vintageId,
                    AddWineBody(place, localLabelScanId, localPrice, privateNote)
                )

                try {
                    val response = call.execute()
                    // If adding the wine returns an error response, nothing in this block runs and
                    // review stays null, so the linking stage below is skipped.
                    if (response.isSuccessful()) {
                        val userVintageBackend = response.body()!!
                        // The server copy takes the local id and the drinking window, so update()
                        // writes it onto the same local row, which refresh() then reloads into
                        // userVintage.
                        userVintageBackend.setLocal_id(userVintage.local_id)
                        userVintageBackend.drinkingWindow = userVintage.drinkingWindow
                        VintageSyncHelper.saveForCurrentUser(userVintageBackend)
                        userVintageBackend.update()
                        userVintage.refresh()
                        // Notes are capped at 520 characters
                        val reviewManager = api.createReview(
                            userVintage.id,
                            rating,
                            if (TextUtils.isEmpty(note)) note else note.substring(0, Math.min(520, note.length))
                        ).execute()
                        // On 409 Conflict, the rating and the uncapped note go onto the local
                        // review and the change is handed to EditReviewWorker. Any other error is
                        // only logged, and review stays null.
                        if (reviewManager.isSuccessful()) {
                            review = reviewManager.body()
                        } else if (reviewManager.raw().code == 409) {
                            localReview.rating = rating
                            localReview.note = note
                            EditReviewWorker.enqueue(applicationContext, localReview, userVintage)
                        } else {
                            Log.e(
                                "AddReviewWorker",
                                "Message: " + AppUtils.parseErrorFromResponse(
                                    reviewManager
                                )!!.getError()?.message
                            )
                        }

                        // Posted whenever the wine was added, whether or not the review was
                        // created.
                        EventBus.getDefault().post(WineIdHolder(userVintage.local_id))
                    }
                } catch (e: IOException) {
                    return ListenableWorker.Result.Retry()
                }


            } else {
                // Same create, 409 and error handling as above, with the note cut the same way: a
                // 600-character note is sent as its first 520 characters, while an empty or null
                // note is passed through unchanged.
                try {
                    val response =
                        api.createReview(
                            userVintage.id,
                            rating,
                            if (TextUtils.isEmpty(note)) note else note.substring(0, Math.min(520, note.length))
                        )
                            .execute()
                    if (response.isSuccessful()) {
                        review = response.body()
                    } else if (response.raw().code == 409) {
                        localReview.rating = rating
                        localReview.note = note
                        EditReviewWorker.enqueue(applicationContext, localReview, userVintage)
                    } else {
                        Log.e(
                            "AddReviewWorker",
                            "Message: " + AppUtils.parseErrorFromResponse(
                                response
                            )!!.getError()?.message
                        )
                    }
                } catch (e: IOException) {
                    return ListenableWorker.Result.Retry()
                }

            }


            // Only a review created in this run is linked to the local rows.
            if (review != null) {
                try {
                    // The full review is fetched and cached under the wine of the local vintage.
                    // The local review is then reloaded, so the fields set below are written onto
                    // the row as the cache write left it.
                    val reviewManager = api.getReview(review.id).execute()
                    if (reviewManager.isSuccessful()) {
                        reviewManager.body()!!.setLocal_id(localReviewId)
                        if (userVintage.local_vintage != null) {
                            ExploreCache.saveReview(
                                reviewManager.body(),
                                CoreApplication.getCurrentUserId(),
                                userVintage.local_vintage.wine_id,
                                false
                            )
                            localReview = DatabaseHelper.getReviewDao2().load(localReviewId)
                        }
                    }
                    // These assignments run even when the fetch returned an error. The local
                    // review gets the server review id and the user vintage id, and is then
                    // attached to the user vintage.
                    localReview.id = review.id
                    localReview.user_vintage_id = userVintage.id
                    localReview.update()
                    userVintage.setLocal_review(localReview)
                    userVintage.update()

                    EventBus.getDefault().post(RefreshEvent())
                    EventBus.getDefault().post(NullableIdEvent(userVintage.vintage_id))
                } catch (e: IOException) {
                    return ListenableWorker.Result.Retry()
                }

            }

            // The ranking refresh needs a style id on the local wine; without one this stage is
            // skipped.
            if (userVintage.local_vintage != null && userVintage.local_vintage.local_wine != null && userVintage.local_vintage.local_wine.style_id != null) {
                try {
                    val reviewManagerUserWineStyle = api.getUserWineStyles(
                        ApiClient.getInstance().userId,
                        userVintage.local_vintage.local_wine.style_id
                    ).execute()
                    if (reviewManagerUserWineStyle.isSuccessful()) {
                        val userWineStyleBackend = reviewManagerUserWineStyle.body()
                        if (userWineStyleBackend != null) {
                            val userWineStyleDao = DatabaseHelper.getUserWineStyleDao2()
                            // At most one stored row for this style and user is removed, together
                            // with its country and friends rankings, before the server copy is
                            // written, so old rankings are not left behind.
                            val deleteBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                            deleteBuilder.where(
                                UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.style_id),
                                UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().userId)
                            )
                            deleteBuilder.limit(1)
                            val existing = deleteBuilder.unique() as UserWineStyle?
                            if (existing != null) {
                                if (existing.getCountryRanking() != null) {
                                    existing.getCountryRanking().delete()
                                }
                                if (existing.getFriendsRanking() != null) {
                                    existing.getFriendsRanking().delete()
                                }
                                existing.delete()
                            }

                            // Ranking rows are inserted first so their generated row ids can be
                            // stored on the style row before it is written.
                            if (userWineStyleBackend.rankings != null) {
                                if (userWineStyleBackend.rankings.country != null) {
                                    userWineStyleBackend.setRanking_country_id(DatabaseHelper.getRankingDao2().insert(userWineStyleBackend.rankings.country))
                                }
                                if (userWineStyleBackend.rankings.friends != null) {
                                    userWineStyleBackend.setRanking_friends_id(DatabaseHelper.getRankingDao2().insert(userWineStyleBackend.rankings.friends))
                                }
                            }
                            userWineStyleBackend.user_id = ApiClient.getInstance().userId
                            userWineStyleDao.insertOrReplace(userWineStyleBackend)
                        }
                    }

                    // The posted list holds each of the user's styles that has a non-null,
                    // non-zero style id and at least one rating, most rated first. It is built
                    // from local rows and posted even when the fetch returned an error.
                    val deleteBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                    val where = UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().userId)
                    deleteBuilder.where(
                        where,
                        UserWineStyleDao.Properties.Style_id.notEq(0),
                        UserWineStyleDao.Properties.Style_id.isNotNull(),
                        UserWineStyleDao.Properties.Ratings_count.gt(0)
                    )
                    deleteBuilder.orderDesc(
                        UserWineStyleDao.Properties.Ratings_count
                    )
                    val listWineStyles = deleteBuilder.list()
                    EventBus.getDefault()
                        .post(WineStyleList(listWineStyles, ApiClient.getInstance().userId))
                } catch (e: IOException) {
                    return ListenableWorker.Result.Retry()
                }

            }

            // Only a user vintage with a server id is re-fetched. The fetched copy is saved
            // through VintageSyncHelper before the local entity is refreshed and
            // VintageRefreshEvent is posted.
            if (userVintage.id != null) {
                var userVintageSaved = false
                try {
                    val reviewManagerResult = api.getUserVintage(userVintage.id, true).execute()
                    if (reviewManagerResult.isSuccessful()) {
                        VintageSyncHelper.saveBackendDefault(reviewManagerResult.body()!!)
                        userVintageSaved = true
                    }
                } catch (e: IOException) {
                    return ListenableWorker.Result.Retry()
                }


                if (userVintageSaved) {
                    try {
                        // Exceptions from the refresh or the post are swallowed, so the run still
                        // reaches success.
                        userVintage.refresh()
                        EventBus.getDefault().post(VintageRefreshEvent(userVintage.vintage_id))
                    } catch (ignored: Exception) {

                    }
                }

            }
        } else {
            // Both ids are attached as context before the exception is reported. The worker still
            // returns success, so this input is not retried.
            ErrorReporter.getInstance().addContext("localReviewId", localReviewId.toString())
            ErrorReporter.getInstance()
                .addContext("localUserVintageId", localUserVintageId.toString())
            ErrorReporter.getInstance().report(RuntimeException("AddReviewWorker"))
        }

        EventBus.getDefault().post(ReviewSyncFinishedEvent())

        return success()
    }

    companion object {
        /**
         * Updates the local style statistics before any upload happens, then queues the upload and
         * a CheckFlurpWorker for the RATE action.
         */
        @JvmStatic
        fun enqueueReview(context: Context, review: Review, userVintage: UserVintage) {
            // Only a vintage whose local wine has a style id changes the statistics.
            if (userVintage.local_vintage != null && userVintage.local_vintage.local_wine != null && userVintage.local_vintage.local_wine.style_id != null) {

                val deleteBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                deleteBuilder.where(
                    UserWineStyleDao.Properties.Style_id.eq(userVintage.local_vintage.local_wine.style_id),
                    UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().userId)
                )
                deleteBuilder.limit(1)
                // When no row exists, a new one is built with a local id one above the highest
                // present: a highest id of 7 gives 8, and an empty table gives 1. It starts with
                // one rating, and its average is this review's rating.
                var userWineStyle = deleteBuilder.unique() as UserWineStyle?
                if (userWineStyle == null) {

                    // The style with the highest local id; the new row takes the next id.
                    val userWineStyleListM = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                        .orderDesc(UserWineStyleDao.Properties.Local_id)
                        .limit(1)
                        .unique() as UserWineStyle?

                    userWineStyle = UserWineStyle(
                        (if (userWineStyleListM != null) userWineStyleListM.local_id + 1 else 1).toLong(),
                        userVintage.local_vintage.local_wine.style_id,
                        1L,
                        ApiClient.getInstance().userId,
                        1,
                        review.rating,
                        null,
                        null
                    )
                } else {
                    // An existing row gets one more rating and a new average for the style taken
                    // from ExploreCache.
                    userWineStyle.ratings_count = userWineStyle.ratings_count + 1
                    userWineStyle.ratings_average =
                        ExploreCache.getRatingsAverage(userVintage.local_vintage.local_wine.style_id)
                }
                // insertOrReplace writes the new or changed row under its local id.
                DatabaseHelper.getUserWineStyleDao2().insertOrReplace(userWineStyle)
            }

            // The first tag of the built request serves as the unique work name. With APPEND, a
            // request queued while others under that name are unfinished runs after them, so
            // several reviews upload one at a time.
            val oneTimeWorkRequestEditReview: OneTimeWorkRequest =
                WorkRequestBuilder(AddReviewWorker::class.java)
                    .setWorkName("queue_review")
                    .addInput(userVintage)
                    .addInput(review)
                    .build()
            WorkManager
                .getInstance(context)
                .beginUniqueWork(
                    oneTimeWorkRequestEditReview.tags.elementAt(0),
                    ExistingWorkPolicy.APPEND,
                    oneTimeWorkRequestEditReview
                )
                .enqueue()

            // CheckFlurpWorker is queued the same way, with the RATE action and the user vintage
            // as input.
            val flurpWorkRequest = WorkRequestBuilder(CheckFlurpWorker::class.java)
                .addInput(Challenge.Action.RATE)
                .addInput(userVintage)
                .build()

            WorkManager.getInstance(context).beginUniqueWork(
                flurpWorkRequest.tags.elementAt(0),
                ExistingWorkPolicy.APPEND,
                flurpWorkRequest
            )
                .enqueue()
        }
    }
}
