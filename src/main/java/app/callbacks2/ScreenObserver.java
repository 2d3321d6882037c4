/*
 * LiveData observer that branches on a fixed kind number and casts both the held target and the
 * emitted value to the types that kind expects. Kind 0 handles the about screen's load result, 1
 * shows a friends list, 2 updates the profile's premium state, and 3 hides the quantity picker's
 * loading group. Kind 4 passes recommended place ids to a review adapter, and any other kind
 * updates the wine club screen.
 */
package app.callbacks2;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks4.ReviewShareFragment;
import app.feed2.ReviewAdapter;
import app.paging.LoadState;
import app.viewmodels.LoadResult;
import app.wineclub.WineClubMainBinding;

import checkout.AsyncExecutor;

import com.soltator.activities.FriendsListActivity;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.Common;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.models.PremiumSubscription;

import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public final class ScreenObserver implements Observer {
    public final int kind;
    public final Object target;

    public ScreenObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj2 = this.target;
        // Kind and target must match; a target or value of another type throws ClassCastException
        // in the chosen branch.
        switch (this.kind) {
            case 0:
                AboutActivity aboutActivity = (AboutActivity) obj2;
                LoadResult loadResult = (LoadResult) obj;
                aboutActivity.getClass();
                // Idle opens the URI from the launching intent. A Failure with a message shows
                // that message; one without a message dismisses the ghost-mode dialog and shows a
                // generic error toast. Any other result is ignored.
                if (loadResult instanceof LoadResult.Idle) {
                    Common.openUri(aboutActivity, aboutActivity.getIntent().getData(), true);
                    return;
                } else if (loadResult instanceof LoadResult.Failure) {
                    String str2 = ((LoadResult.Failure) loadResult).getMessage();
                    if (str2 == null) {
                        aboutActivity.ghostModeDialog.dismiss();
                        Toast.makeText(aboutActivity.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    aboutActivity.showMessage(str2);
                    return;
                } else {
                    return;
                }
            case 1:
                FriendsListActivity friendsListActivity = (FriendsListActivity) obj2;
                List list = (List) obj;
                int i3 = FriendsListActivity.STABLE;
                friendsListActivity.showFriends(list, true);
                return;
            case 2:
                ProfileHostFragment profileHostFragment = (ProfileHostFragment) obj2;
                PremiumSubscription premiumSubscription = (PremiumSubscription) obj;
                boolean z = ProfileHostFragment.sPendingRefresh;
                profileHostFragment.getClass();
                Objects.toString(premiumSubscription);
                // The subscription is stored before the helper refreshes, then isPremiumUser is
                // read back from the helper. With a null helper, isPremiumUser keeps its old
                // value.
                profileHostFragment.premiumSubscription = premiumSubscription;
                if (profileHostFragment.premiumHelper != null) {
                    profileHostFragment.premiumHelper.refresh();
                    profileHostFragment.isPremiumUser = profileHostFragment.premiumHelper.isPremium();
                }
                // With no header adapter, the new subscription is stored but nothing is redrawn
                // here.
                if (profileHostFragment.headerAdapter != null) {
                    profileHostFragment.headerAdapter.user = profileHostFragment.user;
                    profileHostFragment.headerAdapter.refreshContent();
                    return;
                }
                return;
            case 3:
                QuantityPickerBottomSheetDialogFragment2 quantityPickerFragment = (QuantityPickerBottomSheetDialogFragment2) obj2;
                LoadState loadState = (LoadState) obj;
                int i4 = QuantityPickerBottomSheetDialogFragment2.STABLE;
                quantityPickerFragment.getClass();
                // Any state but RUNNING, including null, hides the loading group;
                // nothing here shows it again.
                if (!LoadState.RUNNING.equals(loadState)) {
                    quantityPickerFragment.binding.loadingGroup.setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                ReviewShareFragment reviewShareFragment = (ReviewShareFragment) obj2;
                List list2 = (List) obj;
                ReviewAdapter reviewAdapter = reviewShareFragment.adapter;
                // The new list replaces the adapter's previous ids and only item 0 is redrawn. A
                // null adapter throws NullPointerException.
                reviewAdapter.recommendedPlaceIds = list2;
                reviewAdapter.notifyItemChanged(0);
                return;
            // Every kind other than 0 through 4 reaches this branch, so an unknown kind is treated
            // as the wine club screen.
            default:
                WineClubMainActivity wineClubMainActivity = (WineClubMainActivity) obj2;
                WineClub wineClub = (WineClub) obj;
                // A null club closes this screen and opens tab 4 through the intent factory
                // instead of binding anything.
                if (wineClub == null) {
                    int i5 = WineClubMainActivity.zero;
                    wineClubMainActivity.supportFinishAfterTransition();
                    wineClubMainActivity.startActivity(wineClubMainActivity.intentFactory.createTabIntent(4, wineClubMainActivity));
                    return;
                }
                // The club is stored first, then the description and shipment views are bound from
                // it.
                wineClubMainActivity.wineClub = wineClub;
                AsyncExecutor.setClubText((android.widget.TextView) wineClubMainActivity.binding.description, R.string.six_bottles_every_six_weeks_skip_cancel, wineClub);
                WineClubMainBinding binding = wineClubMainActivity.binding;
                AsyncExecutor.bindShipment(wineClub, binding.shipmentDate, binding.shipmentStatus);
                return;
        }
    }
}
