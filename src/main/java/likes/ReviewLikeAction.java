package likes;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.locale.LocaleManager;
import app.review.ReviewViewHolder;

/**
 * Likes or unlikes the review's activity after a tap on the like box, following the box's new
 * checked state, and shows the updated count on the row.
 */
public final class ReviewLikeAction implements SignInGate.SuccessCallback {
    public final ReviewViewHolder holder;
    public final View view;
    public final Review review;

    public ReviewLikeAction(ReviewViewHolder holder, View view, Review review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        Long activityId = review.getActivityId();
        if (activityId == null) {
            return;
        }
        // The box has already toggled, so its state is the one the user asked for.
        if (((CheckBox) view).isChecked()) {
            ActivityLikeWorker.likeLocally(activityId);
        } else {
            ActivityUnlikeWorker.unlike(activityId, null);
        }
        Activity activity = review.getReview_activity();
        ActivityStatistics statistics = activity != null ? activity.getActivityStatistics() : null;
        if (statistics != null) {
            statistics.refresh();
            int count = statistics.getLikes_count();
            holder.binding.profileCommentContent.likes.setTag(count);
            holder.binding.profileCommentContent.likes.setText(count > 0
                    ? String.format(LocaleManager.getInstance().getLocale(), "%d", count) : "");
        }
    }
}
