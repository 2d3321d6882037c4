/*
 * On click, opens CommentFeedActivity for a review's activity, passing its id and like count as
 * extras.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public final class ReviewCommentsClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    public final ReviewBackend review;

    public ReviewCommentsClickListener(WineListResultActivity wineListResultActivity, ReviewBackend reviewBackend) {
        this.activity = wineListResultActivity;
        this.review = reviewBackend;
    }

    @Override
    public final void onClick(View view) {
        long j = this.review.activity.id;
        // The like count defaults to 0 when the review's activity has no statistics, so
        // total_likes is always sent.
        int i = 0;
        ActivityStatistics activityStatistics = this.review.activity.statistics;
        if (activityStatistics != null) {
            i = activityStatistics.getLikes_count();
        }
        // The WineListResultActivity serves both as the Intent's context and as the activity that
        // starts the new one.
        this.activity.startActivity(new Intent(this.activity, CommentFeedActivity.class).putExtra("activity_id", j).putExtra("total_likes", i));
    }
}
