/*
 * Handles clicks in a wine list row's popup menu. Each click first loads the row's user vintage
 * through the adapter. Four item ids each start one removal: the rating is removed locally, the
 * wishlist removal is enqueued, a consume record is added for the whole cellar count, or a user
 * vintage delete worker is enqueued with the local id. After any of these, the adapter posts a
 * delayed refresh and the click counts as handled. An unknown id, or a row with no user vintage,
 * returns false with no refresh.
 */
package app.wineactions;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.feed2.WineListAdapter2;
import app.feed2.WineListViewHolder;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddCellarRecordWorker;
import com.soltator.workers.DeleteReviewWorker;
import com.soltator.workers.DeleteUserVintageWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import java.util.Date;

import soltator.web.app.R;

/** Runs the removal picked in a wine list row's overflow menu, then refreshes the list. */
public final class WineActionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final WineListAdapter2 adapter;
    private final WineListViewHolder holder;
    private final View anchor;

    public WineActionsMenuListener(WineListAdapter2 adapter, WineListViewHolder holder, View anchor) {
        this.adapter = adapter;
        this.holder = holder;
        this.anchor = anchor;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With no user vintage there is nothing to remove, so the click is reported unhandled and
        // the list is not refreshed.
        UserVintage userVintage = WineListAdapter2.loadUserVintage(holder);
        if (userVintage == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.action_remove_my_rating) {
            Review review = userVintage.getLocal_review();
            // A vintage without a local review has nothing to delete here, yet the branch still
            // ends in the refresh below.
            if (review != null) {
                DeleteReviewWorker.removeReviewLocally(review);
            }
        } else if (id == R.id.action_remove_from_wishlist) {
            RemoveFromWishlistWorker.enqueueWishlistRemoval(anchor.getContext(), userVintage);
        } else if (id == R.id.action_remove_all_bottles_from_cellar) {
            // All the bottles go out in one consume record, as the cellar sheet takes out several.
            AddCellarRecordWorker.addCellarRecordLocally(new UserCellar(null, userVintage.getVintage_id(),
                    CellarHistoryType.consume, userVintage.getCellar_count(), null, new Date()), userVintage, true);
        } else if (id == R.id.action_remove_from_my_wines) {
            // The worker is given only the vintage's local id, under the key
            // local_user_vintage_id.
            Data input = new Data.Builder().putLong("local_user_vintage_id", userVintage.getLocal_id()).build();
            WorkManager.getInstance(anchor.getContext()).enqueue(
                    new OneTimeWorkRequest.Builder(DeleteUserVintageWorker.class).setInputData(input).build());
        } else {
            return false;
        }
        // Reached after each recognized action, even a rating removal that found no review.
        adapter.postDelayedRefresh();
        return true;
    }
}
