/*
 * Loads further pages of taste-filtered wine reviews as a paging scroll helper asks for them. It
 * first marks the review adapter as loading more and redraws it. It then requests the next block
 * of reviews for the activity's wine, filtered by the stored ids. A ReviewCallback handles the
 * reply.
 */
package app.callbacks2;

import android.text.TextUtils;

import app.helpers2.RequestStatus;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.views.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;

public final class ReviewsByTastePagingCallbacks implements PagingScrollHelper.Callbacks {
    public final ReviewsByTasteActivity activity;
    public final List wineIds;

    public ReviewsByTastePagingCallbacks(ReviewsByTasteActivity reviewsByTasteActivity, ArrayList arrayList) {
        this.activity = reviewsByTasteActivity;
        this.wineIds = arrayList;
    }

    @Override
    public final void loadNextPage(long page) {
        ReviewsByTasteActivity reviewsByTasteActivity = this.activity;
        ReviewsByTasteActivity.ReviewAdapter reviewAdapter = reviewsByTasteActivity.reviewAdapter;
        // The loading flag is only set when the adapter exists; the request is sent either way.
        if (reviewAdapter != null) {
            reviewAdapter.loadingMore = true;
            reviewAdapter.notifyDataSetChanged();
        }
        // Pages hold 20 reviews, so page 3 asks for offset 60 and count 20. Ids [1, 2, 3] are sent
        // as "1,2,3".
        RequestStatus.createRestInterface().getWineReviewsWithFlavors(reviewsByTasteActivity.wineId, TextUtils.join(",", this.wineIds), page * 20L, 20L).enqueue(new com.soltator.activities.ReviewCallback(reviewsByTasteActivity));
    }
}
