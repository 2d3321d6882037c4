/*
 * Pushes an edited rating and note for a local review to the server, with jobs appended to a
 * unique chain. performWork loads the review by id and calls updateReview. An IOException gives
 * Retry. When the server replies and the linked user vintage exists, the server's note and rating
 * are written back locally, and events are posted. The job returns success whenever no IOException
 * occurs, even if the review is missing or the response fails.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.restmanager.vivinomodels.ReviewBackend
import app.events.NullableIdEvent
import app.events.PlaceholderFour
import org.greenrobot.eventbus.EventBus
import app.work.WorkRequestBuilder
import java.io.IOException

class EditReviewWorker(context: Context, params: WorkerParameters) : ConnectedWorker(context, params) {
    companion object {
        fun enqueue(
            context: Context,
            review: Review,
            userVintage: UserVintage?
        ) {
            val builder = WorkRequestBuilder(EditReviewWorker::class.java)
            builder.setWorkName("queue_review")
            builder.addInput(review)
            // The user vintage is optional input; a review can be enqueued without one.
            if (userVintage != null) {
                builder.addInput(userVintage)
            }
            System.currentTimeMillis()
            val workRequest = builder.build()
            // The request's first tag serves as the unique work name
            WorkManager.getInstance(context).beginUniqueWork(
                workRequest.tags.elementAt(0),
                ExistingWorkPolicy.APPEND,
                workRequest
            ).enqueue()
        }
    }

    override fun performWork(): Result {
        val reviewId = inputData.getLong("local_review_id", 0L)
        val reviewBody = inputData.getString("note")
        // The rating is read raw from the map and must already be a Float. A missing value, or one
        // of another type such as Double, becomes 0f.
        val vintageRating = inputData.keyValueMap["rating"] as? Float ?: 0f
        val userVintageId = inputData.getLong("local_user_vintage_id", 0L)

        // If no review row exists, nothing is sent, no event is posted and the job still succeeds.
        val localReview = daoSession.reviewDao.load(reviewId)
        localReview?.let {
            val backendReview: ReviewBackend?
            backendReview = try {
                val response = api.updateReview(it.id.toLong(), vintageRating, reviewBody).execute()
                // A non-successful response yields a null backendReview, so the local fields stay
                // unchanged but the events below are still posted.
                response.takeIf { response.isSuccessful }?.body()
            } catch (e: IOException) {
                return Result.Retry()
            }

            // The local review is changed only when both the user vintage row and a server reply
            // exist. user_vintage_id is set so the review points at that vintage.
            daoSession.userVintageDao.load(userVintageId)?.let { userVintage ->
                backendReview?.let { backend ->
                    it.note = backend.note
                    it.rating = backend.rating
                    it.user_vintage_id = userVintageId
                    it.update()
                }

                EventBus.getDefault().post(NullableIdEvent(userVintage.vintage_id))
            }
            // This is posted for every review that was found, whether or not the server call
            // succeeded.
            EventBus.getDefault().post(PlaceholderFour())
        }

        return success()
    }
}
