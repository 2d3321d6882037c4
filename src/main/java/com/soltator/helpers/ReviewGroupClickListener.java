/*
 * Opens the reviews behind a highlight when a tap passes DebouncedClickListener. A group of one
 * review opens the comment feed with its activity id and like count. A larger group opens the
 * friends' reviews screen with the first review's user vintage and vintage ids. Both start for
 * result with request code 2004.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.di2.DebouncedClickListener;
import com.soltator.databasemanager.vivinomodels.Review;

import java.util.List;

public final class ReviewGroupClickListener extends DebouncedClickListener {
    public final HighlightsHelper.Highlight reviewGroup;
    public final Activity activity;

    public ReviewGroupClickListener(FragmentActivity activity, HighlightsHelper.Highlight reviewGroup) {
        this.reviewGroup = reviewGroup;
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view) {
        Intent intent = new Intent();
        List<Review> reviews = reviewGroup.reviews;
        // The group must hold at least one review, since get(0) throws on an empty list.
        Review review = reviews.get(0);
        if (reviews.size() == 1) {
            intent.setClassName(this.activity, "com.soltator.activities.CommentFeedActivity");
            intent.putExtra("activity_id", review.getActivityId());
            // The like count falls back to 0 when the review activity has no statistics.
            intent.putExtra("total_likes", review.getReview_activity().getActivityStatistics() != null ? review.getReview_activity().getActivityStatistics().getLikes_count() : 0);
        } else {
            intent.setClassName(this.activity, "com.soltator.activities.FriendsReviewActivity");
            Bundle bundle = new Bundle();
            // Each id is put only when present (user vintage id when non-null, vintage id when
            // above 0), so absent ids leave their keys out of the bundle.
            if (review.getUser_vintage_id() != null) {
                bundle.putLong("USER_VINTAGE_ID", review.getUser_vintage_id());
            }

            if (review.getVintageId() > 0) {
                bundle.putLong("VINTAGE_ID", review.getVintageId());
            }

            intent.putExtras(bundle);
        }
        this.activity.startActivityForResult(intent, 2004);
    }
}
