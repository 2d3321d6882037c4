/*
 * Handles one page of comments for the comment feed. A non-empty page is appended to the feed
 * adapter, each commenter's user id is recorded once, the offset advances by a page and the
 * loading state is refreshed. A null or empty page marks the end of the feed. A network failure
 * hides the spinner and refreshes the loading state.
 */
package app.callbacks2;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.feed.CommentFeedAdapter;
import app.feed2.ActivityItemSection;

import java.util.ArrayList;
import java.util.Arrays;

public final class CommentFeedLoadCallback implements retrofit2.Callback<CommentBasic[]> {
    public final CommentFeedActivity activity;

    public CommentFeedLoadCallback(CommentFeedActivity commentfeedactivity) {
        this.activity = commentfeedactivity;
    }

    @Override
    public final void onResponse(retrofit2.Call<CommentBasic[]> call, retrofit2.Response<CommentBasic[]> response) {
        CommentFeedActivity commentFeedActivity = this.activity;
        // The spinner is hidden first, so every outcome below leaves it off.
        commentFeedActivity.loadingIndicator.hide();
        if (response.isSuccessful()) {
            CommentBasic[] commentBasicArr = response.body();
            if (commentBasicArr != null && commentBasicArr.length > 0) {
                ArrayList<CommentBasic> arrayList = new ArrayList<>(Arrays.asList(commentBasicArr));
                ActivityItemSection activityItemSection = commentFeedActivity.activitySection;
                if (activityItemSection != null) {
                    CommentFeedAdapter commentFeedAdapter = activityItemSection.footerSection;
                    // Comments are appended rather than replaced, so earlier pages stay in front
                    // in their original order.
                    commentFeedAdapter.comments.addAll(arrayList);
                    for (CommentBasic commentBasic : arrayList) {
                        User user = commentBasic.user;
                        if (user != null) {
                            ArrayList userIds = commentFeedAdapter.placeholders;
                            // The contains check keeps placeholders free of duplicates, so a user
                            // who commented twice is listed once.
                            if (!userIds.contains(user.getId())) {
                                userIds.add(commentBasic.user.getId());
                            }
                        }
                    }
                    commentFeedAdapter.notifyChanged();
                }
                // The offset moves by one page size, e.g. from 20 to 40 with a page size of 20, so
                // the next request starts after this page.
                commentFeedActivity.offset += commentFeedActivity.pageSize;
                CommentFeedActivity.refreshLoadingState(commentFeedActivity);
                return;
            }
        } else {
            // An unsuccessful response first runs onFailure, then continues past this branch and
            // also sets reachedEnd below.
            onFailure(call, new Throwable(""));
        }
        // Nothing more to load
        commentFeedActivity.reachedEnd = true;
        CommentFeedActivity.refreshLoadingState(commentFeedActivity);
    }

    @Override
    public final void onFailure(retrofit2.Call<CommentBasic[]> call, Throwable th) {
        CommentFeedActivity commentFeedActivity = this.activity;
        commentFeedActivity.loadingIndicator.hide();
        CommentFeedActivity.refreshLoadingState(commentFeedActivity);
    }
}
