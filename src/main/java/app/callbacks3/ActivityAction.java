/*
 * Bundles three callback roles in one object, chosen by which interface method is called and, for
 * sign-in success, by kind. The option listener stores the picked wine club option on a price
 * picker sheet. On sign-in success, kind 1 toggles a like on a user vintage activity and redraws
 * the list. Any other kind ignores a pending follower request: it clears the request flag, queues
 * an IGNORE action, deletes the local user row, hides the row view and notifies the adapter's
 * listener. What first and second hold depends on the role the object is built for.
 */
package app.callbacks3;

import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.util.ListenerSet;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.helpers.SignInGate;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import com.soltator.workers.SendSocialActionWorker;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import database.DatabaseHelper;
import app.feed2.UserWineListAdapter;
import app.people.adapters.FollowersAdapter;
import app.pickers.OptionPicker;
import app.useranalysis.SocialActionType;

import soltator.web.app.R;

public final class ActivityAction implements ListenerSet.Event, SignInGate.SuccessCallback, OptionPicker.OptionListener {
    /**
     * Selects the onSuccess branch: 1 runs the like toggle, every other value runs the
     * ignore-request branch.
     */
    public final int kind;
    /**
     * Holds the price picker sheet for option selection, the UserWineListAdapter for kind 1, or
     * the FollowersAdapter for other kinds.
     */
    public final Object first;
    /**
     * Holds the WineClub, the UserVintageUnifiedBackend for kind 1, or the row View for other
     * kinds.
     */
    public final Object second;

    public ActivityAction(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }

    @Override
    public final void onOptionSelected(final int n) {
        final WineClubMaximumPricePickerBottomSheetDialogFragment sheet = (WineClubMaximumPricePickerBottomSheetDialogFragment)this.first;
        final WineClub wineClub = (WineClub)this.second;
        // n is the picked position and is used directly as an index into the club's options.
        final WineClubOptions options = wineClub.options.get(n);
        sheet.wineClubOptions = options;
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            default: {
                final FollowersAdapter adapter = (FollowersAdapter)this.first;
                // The text view is found inside the row now; its padding is changed after the row
                // is hidden.
                final TextView textView = (TextView)((View)this.second).findViewById(R.id.txtIgnore);
                adapter.user.setFollower_request_status(false);
                // The IGNORE action is queued before the local record is deleted, using the
                // adapter's context and the user's id.
                SendSocialActionWorker.enqueueSocialAction(adapter.context, adapter.user.getFriend_soltatorId(), SocialActionType.IGNORE);
                DatabaseHelper.getUsersFbFriendsDao2().delete(adapter.user);
                ((View)this.second).setVisibility(View.GONE);
                textView.setPadding(adapter.spacing, 0, adapter.spacing, 0);
                adapter.listener.onRequestIgnored();
                break;
            }
            case 1: {
                final UserWineListAdapter reviewOpener = (UserWineListAdapter)this.first;
                final UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend)this.second;
                final UserContext userContext = userVintageUnifiedBackend.userContext;
                Long like_id;
                if (userContext != null) {
                    like_id = userContext.getLike_id();
                }
                else {
                    like_id = null;
                }
                // A positive like_id is treated as an existing like, and -1 as a like made
                // locally. Any other value, including null, 0 or -5, takes the like branch. For
                // example, like_id 42 queues an unlike with 42.
                if (like_id != null && (like_id > 0L || like_id == -1L)) {
                    // Counts change only when statistics exist and the adapter is not offline.
                    if (userVintageUnifiedBackend.statistics != null && !UserWineListAdapter.isOffline()) {
                        final ActivityStatistics statistics = userVintageUnifiedBackend.statistics;
                        statistics.setLikes_count(statistics.getLikes_count() - 1);
                    }
                    // like_id is already held in a local variable, so clearing the context here
                    // still passes the old id to the unlike.
                    userVintageUnifiedBackend.userContext = null;
                    ActivityUnlikeWorker.unlike(userVintageUnifiedBackend.activityId, like_id);
                }
                else {
                    if (userVintageUnifiedBackend.statistics != null && !UserWineListAdapter.isOffline()) {
                        final ActivityStatistics statistics2 = userVintageUnifiedBackend.statistics;
                        statistics2.setLikes_count(statistics2.getLikes_count() + 1);
                    }
                    if (userVintageUnifiedBackend.userContext == null) {
                        userVintageUnifiedBackend.userContext = new UserContext();
                    }
                    // The -1 marker makes the next tap take the unlike branch.
                    userVintageUnifiedBackend.userContext.setLike_id(-1L);
                    // When offline, the context is dropped again, so a later tap takes the like
                    // branch again; the local like is still queued.
                    if (UserWineListAdapter.isOffline()) {
                        userVintageUnifiedBackend.userContext = null;
                    }
                    ActivityLikeWorker.likeLocally(userVintageUnifiedBackend.activityId);
                }
                // The whole list is redrawn, not just the changed item.
                reviewOpener.notifyDataSetChanged();
                break;
            }
        }
    }
}
