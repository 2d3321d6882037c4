/*
 * Handles the reply to a review request. On success it copies the returned review into a local
 * Review and saves it with insertOrReplace. It then posts the response in every case, or null when
 * the call itself fails.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.restmanager.vivinomodels.ReviewBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewCallback(private val viewModel: UserRelationViewModel) : Callback<ReviewBackend> {
  override fun onResponse(call: Call<ReviewBackend>, response: Response<ReviewBackend>) {
    if (response.isSuccessful()) {
      val reviewDao = viewModel.daoSession.getReviewDao()
      val review = Review()
      // The body can be null even on success. In that case every copied field is null, the rating
      // falls back to 0, and that record is still inserted.
      val backendReview = response.body()
      review.local_id = backendReview?.local_id
      review.id = backendReview?.id
      review.rating = backendReview?.rating ?: 0.0f
      review.note = backendReview?.note
      review.language = backendReview?.language
      review.created_at = backendReview?.created_at
      review.user_vintage_id = backendReview?.user_vintage_id
      review.userId = backendReview?.userId
      review.vintageId = backendReview?.vintageId
      review.activityId = backendReview?.activityId
      review.colorMetadata = backendReview?.colorMetadata
      reviewDao.insertOrReplace(review)
    }
    // Observers receive the whole response, whether successful or not, and can read its status.
    // onFailure posts null instead.
    viewModel.reviewResult.postValue(response)
  }

  override fun onFailure(call: Call<ReviewBackend>, throwable: Throwable) {
    viewModel.reviewResult.postValue(null)
  }
}
