package listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.rating.Navigator;

/**
 * The reviewer's name in a review text opens the reviewer's profile. A review without a known
 * reviewer opens nothing.
 */
public final class ReviewClickListener implements View.OnClickListener {
    public final ReviewBackend review;
    public final FragmentActivity activity;

    public ReviewClickListener(ReviewBackend review, FragmentActivity activity) {
        this.review = review;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Long userId = review.getUserId();
        if (userId != null) {
            Navigator.openUserProfile(activity, userId);
        }
    }
}
