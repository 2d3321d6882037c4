/*
 * Completes posting a comment on an activity. On success it sets the per-user first-comment
 * preference, raises the locally stored comment count, clears the input and puts the new comment
 * at the top of the feed. An error response goes to the activity's error handler, and a network
 * failure shows a try-again snackbar.
 */
package app.callbacks2;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.helpers.MessageHelper;
import com.soltator.restmanager.jsonModels.CommentBasic;

import database.DatabaseHelper;
import app.feed.CommentFeedAdapter;
import app.feed2.ActivityItemSection;

import soltator.web.app.R;

public final class CommentPostCallback implements retrofit2.Callback<CommentBasic> {
    public final CommentFeedActivity activity;

    public CommentPostCallback(CommentFeedActivity commentfeedactivity) {
        this.activity = commentfeedactivity;
    }

    @Override
    public final void onResponse(retrofit2.Call<CommentBasic> call, retrofit2.Response<CommentBasic> response) {
        if (response.isSuccessful()) {
            CommentBasic commentBasic = response.body();
            CommentFeedActivity commentFeedActivity = this.activity;
            // Remember that the current user has commented at least once
            if (!CoreApplication.instance.getWineListPreferences().getBoolean("commentfirst" + CoreApplication.getCurrentUserId(), false)) {
                // The key is "commentfirst" plus the current user id, so each signed-in user has a
                // separate flag; for example, user 7 uses "commentfirst7".
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("commentfirst" + CoreApplication.getCurrentUserId(), true).apply();
            }
            // The activity is read from the local database by id; if it is not stored, the count
            // update is skipped but the screen still updates.
            Activity load = DatabaseHelper.getActivityDao2().load(commentFeedActivity.activityId);
            if (load != null) {
                ActivityStatistics activityStatistics = load.getActivityStatistics();
                if (activityStatistics != null) {
                    // Existing statistics are incremented in place and saved with update().
                    activityStatistics.setComments_count(activityStatistics.getComments_count() + 1);
                    activityStatistics.update();
                } else {
                    // Without a statistics row, a new one keyed by the activity id starts at 1,
                    // replaces any row with that key, and is attached to the activity so later
                    // reads see it.
                    ActivityStatistics newStatistics = new ActivityStatistics(load.getId());
                    newStatistics.setComments_count(1);
                    DatabaseHelper.getActivityStatisticsDao2().insertOrReplace(newStatistics);
                    load.setActivityStatistics(newStatistics);
                }
            }
            // The input is cleared whether or not the feed section exists.
            commentFeedActivity.commentInput.setText("");
            ActivityItemSection activityItemSection = commentFeedActivity.activitySection;
            if (activityItemSection != null) {
                CommentFeedAdapter commentFeedAdapter = activityItemSection.footerSection;
                // Inserting at index 0 with notifyItemInserted(0) puts the newest comment first
                // and notifies only that row instead of rebinding the whole list.
                commentFeedAdapter.comments.add(0, commentBasic);
                commentFeedAdapter.notifyItemInserted(0);
                return;
            }
            return;
        }
        // When d() is false, handleErrorResponse takes the response.
        CommentFeedActivity.handleErrorResponse(this.activity, response);
    }

    @Override
    public final void onFailure(retrofit2.Call<CommentBasic> call, Throwable th) {
        // A network failure only shows the message; the typed text and the stored counts are left
        // as they were.
        MessageHelper.showSnackbarRes(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
