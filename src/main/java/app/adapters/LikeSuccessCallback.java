/*
 * Applies a like or unlike to local data once the sign-in gate runs it. It then refreshes the
 * review's statistics and writes the new like count into the row.
 */
package app.adapters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import app.locale.LocaleManager;

public final class LikeSuccessCallback implements SignInGate.SuccessCallback {
  public final boolean liked;
  public final Review review;
  public final ActivityStatistics activityStatistics;
  public final CurrentUserReviewAdapter.ReviewViewHolder holder;

  public LikeSuccessCallback(boolean isChecked, Review review,
                      ActivityStatistics activityStatistics, CurrentUserReviewAdapter.ReviewViewHolder holder) {
    this.liked = isChecked;
    this.review = review;
    this.activityStatistics = activityStatistics;
    this.holder = holder;
  }

  @Override
  public final void onSuccess() {
    // A like needs only the activity id. An unlike needs the review's activity object and is
    // skipped when the review has none.
    if (liked) {
      ActivityLikeWorker.likeLocally(review.getActivityId());
    } else {
      Activity activity = review.getReview_activity();
      if (activity != null) {
        ActivityUnlikeWorker.unlikeLocally(activity, activity.getId(), null);
      }
    }

    activityStatistics.refresh();

    // Formatted with the app locale so the digits match the rest of the UI. The count is read
    // after refresh().
    holder.likes.setText(String.format(LocaleManager.getInstance().getLocale(),
            "%d", activityStatistics.getLikes_count()));
  }
}
