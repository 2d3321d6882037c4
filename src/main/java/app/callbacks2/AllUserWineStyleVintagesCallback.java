/*
 * Fills the activity's vintage list from a server response that lists one user's wine-style
 * vintages. onResponse turns each entry into a unified backend item holding a review and the
 * stored User, and appends it to the list passed in at construction. When that list is non-empty,
 * it then installs a fresh UserVintageAdapter, and an unsuccessful response is routed to
 * onFailure.
 */
package app.callbacks2;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.AllUserWineStyleVintagesActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.UserWineStyleVintages;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import database.DatabaseHelper;
import app.feed2.UserVintageAdapter;

import retrofit2.Callback;
import retrofit2.Response;


import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class AllUserWineStyleVintagesCallback implements Callback<UserWineStyleVintages[]> {
    public final long userId;
    /**
     * Shared with the caller; entries from each successful response are appended to it, and
     * nothing here ever clears it.
     */
    public final List wineStyleVintages;
    public final AllUserWineStyleVintagesActivity activity;

    public AllUserWineStyleVintagesCallback(AllUserWineStyleVintagesActivity activity, long userId, ArrayList wineStyleVintages) {
        this.activity = activity;
        this.userId = userId;
        this.wineStyleVintages = wineStyleVintages;
    }

    @Override
    public void onResponse(retrofit2.Call<UserWineStyleVintages[]> call, Response<UserWineStyleVintages[]> intentRequest) {
        // An unsuccessful response is handled as a failure; the list stays unchanged.
        if (intentRequest.isSuccessful()) {
            this.activity.loadingView.setVisibility(View.GONE);

            // Loaded once before the loop, so every item carries the same User object.
            User user = DatabaseHelper.getUserDao2().load(this.userId);

            for (UserWineStyleVintages entry : intentRequest.body()) {
                UserVintageUnifiedBackend v = new UserVintageUnifiedBackend();

                v.review = new ReviewBackend();
                v.review.setId(entry.getId());

                // A null rating leaves the review's rating at whatever a new ReviewBackend starts
                // with.
                if (entry.getRating() != null) {
                    v.review.setRating(entry.getRating());
                }
                v.review.setNote(entry.getNote());
                v.review.setCreated_at(entry.getCreatedAt());

                v.vintage = entry.getVintage();
                v.user = user;

                this.wineStyleVintages.add(v);
            }

            // With no entries nothing is attached, so the list view keeps any earlier adapter or
            // none.
            if (!this.wineStyleVintages.isEmpty()) {
                // The third argument is true only when the viewed user is not the current one,
                // e.g. userId 7 against current id 3 gives true.
                UserVintageAdapter userVintageAdapter = new UserVintageAdapter(this.activity, this.userId, this.userId != CoreApplication.getCurrentUserId(), this.activity.config.isEnabled());
                userVintageAdapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
                userVintageAdapter.items.addAll(this.wineStyleVintages);
                userVintageAdapter.notifyDataSetChanged();

                this.activity.vintagesList.setAdapter(userVintageAdapter);
            }
        } else {
            // Passes a null throwable, which onFailure never reads.
            onFailure(call, null);
        }
    }

    /**
     * A failed request hides the loading view and shows the generic error.
     */
    @Override
    public void onFailure(retrofit2.Call<UserWineStyleVintages[]> call, Throwable th) {
        // A finishing activity gets no view changes and no message.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.loadingView.setVisibility(View.GONE);
        MessageHelper.showMessage(this.activity, this.activity.getString(R.string.error_generic_title));
    }
}
