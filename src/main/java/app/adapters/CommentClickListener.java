/*
 * Opens the comment feed for the review in the clicked row. It finds that review through the
 * adapter that created this listener and the holder's current adapter position.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.di2.DebouncedClickListener;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

public final class CommentClickListener extends DebouncedClickListener {
  public final CurrentUserReviewAdapter viewModel;
  public final CurrentUserReviewAdapter.ReviewViewHolder holder;

  public CommentClickListener(CurrentUserReviewAdapter currentUserReviewAdapter,
                       CurrentUserReviewAdapter.ReviewViewHolder reviewViewHolder) {
    super();
    this.viewModel = currentUserReviewAdapter;
    this.holder = reviewViewHolder;
  }

  @Override
  public void onSingleClick(View target) {
    CurrentUserReviewAdapter adapter = this.viewModel;
    int position = adapter.parent.toItemIndex(holder.getAdapterPosition());
    Review review;

    // The review is read while holding the adapter's monitor, so this read joins any locking that
    // other code does on the same adapter.
    synchronized (adapter) {
      review = adapter.reviews.get(position);
    }

    // A review without an activity id has no feed, so the click does nothing. The id goes in the
    // activity_id extra, and the result returns under request code 2004.
    if (review.getActivityId() != null) {
      Intent intent = new Intent(target.getContext(), CommentFeedActivity.class);
      intent.putExtra("activity_id", review.getActivityId());
      adapter.activity.startActivityForResult(intent, 2004);
    }
  }
}
