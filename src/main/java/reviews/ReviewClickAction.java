package reviews;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.helpers.SignInGate;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import app.locale.LocaleManager;

/**
 * Likes or unlikes a review's activity after a tap on its like box, following the box's new
 * checked state, and shows the new count on the row. The count travels in the box's tag.
 */
public final class ReviewClickAction implements SignInGate.SuccessCallback {
    public final ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder holder;
    public final View view;
    public final ReviewBackend review;

    public ReviewClickAction(ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder holder, View view, ReviewBackend review) {
        this.holder = holder;
        this.view = view;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        ActivityItemBase activity = review.activity;
        if (activity == null || activity.id == null) {
            return;
        }
        CheckBox likesBox = view instanceof CheckBox ? (CheckBox) view : holder.likesBox;
        int count = likesBox.getTag() instanceof Integer ? (Integer) likesBox.getTag() : 0;
        // The box has already toggled, so its state is the one the user asked for.
        if (likesBox.isChecked()) {
            ActivityLikeWorker.likeLocally(activity.id);
            count++;
        } else {
            Long likeId = activity.user_context != null ? activity.user_context.getLike_id() : null;
            ActivityUnlikeWorker.unlike(activity.id, likeId);
            count = Math.max(0, count - 1);
        }
        likesBox.setTag(count);
        likesBox.setText(count > 0 ? String.format(LocaleManager.getInstance().getLocale(), "%d", count) : "");
    }
}
