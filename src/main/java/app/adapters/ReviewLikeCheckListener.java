/*
 * Turns each change of a review's like toggle into a LikeSuccessCallback that carries the new
 * checked state. It then passes that callback to SignInGate together with the adapter's activity.
 */
package app.adapters;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.helpers.SignInGate;

public final class ReviewLikeCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final CurrentUserReviewAdapter viewModel;
  public final Review originalReview;
  public final ActivityStatistics activityStatistics;
  public final CurrentUserReviewAdapter.ReviewViewHolder holder;

  public ReviewLikeCheckListener(CurrentUserReviewAdapter currentUserReviewAdapter, Review review,
                          ActivityStatistics activityStatistics, CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder) {
    this.viewModel = currentUserReviewAdapter;
    this.originalReview = review;
    this.activityStatistics = activityStatistics;
    this.holder = reviewViewHolder;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    CurrentUserReviewAdapter adapter = this.viewModel;
    // A new callback is built on every change because it holds the checked state of that moment.
    // Whether onSuccess runs is decided by runIfSignedIn.
    LikeSuccessCallback successCallback = new LikeSuccessCallback(
            isChecked, originalReview, activityStatistics, holder
    );
    SignInGate.runIfSignedIn(adapter.activity, successCallback);
  }
}
