/*
 * One LiveData observer class serving two roles chosen by type. Type 0 watches a count for the
 * home screen and highlights a tab when the count is positive. Any other type handles the response
 * of an unblock request on a profile screen. The target and extra are cast per role, so
 * constructor arguments that do not match the type throw ClassCastException.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.activities.HomeActivity3;
import com.soltator.fragments.ObserveClickListener;
import com.soltator.fragments.ProfileAdapter;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.helpers.VintageHelper;
import com.soltator.views.designcomponents.CustomGenericBannerDialog;

import app.analytics.AnalyticsTracker;
import app.cellar.FollowRelationships;
import app.errors.ErrorHandler;

import soltator.web.app.R;

public final class GenericLiveDataObserver implements androidx.lifecycle.Observer {
    public final Object extra;
    public final Object target;
    public final int type;

    public GenericLiveDataObserver(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj2 = this.extra;
        Object obj3 = this.target;
        switch (this.type) {
            case 0:
                HomeActivity3 homeActivity3 = (HomeActivity3) obj3;
                Vintage vintage = (Vintage) obj2;
                Long l = (Long) obj;
                // Zero or negative counts do nothing; e.g. 3 can highlight the tab, while 0 leaves
                // the tabs unchanged.
                if (l.longValue() > 0) {
                    int defaultValue = VintageHelper.defaultValue;
                    // Skipped only for a known vintage without a year
                    if (vintage == null || !TextUtils.isEmpty(vintage.getYear())) {
                        // A null vintage also reaches this highlight, because the year is checked
                        // only when a vintage is present.
                        homeActivity3.highlightTab(homeActivity3.navigationBinding.tabView);
                        return;
                    }
                    return;
                }
                return;
            // Any other type: target is ProfileHostFragment, extra is an UnblockCallback, and the
            // value is a retrofit2.Response.
            default:
                ProfileHostFragment profileHostFragment = (ProfileHostFragment) obj3;
                ProfileAdapter.ProfileCallbacks profileCallbacks = (ProfileAdapter.ProfileCallbacks) obj2;
                retrofit2.Response apiResponse = (retrofit2.Response) obj;
                boolean pendingRefresh = ProfileHostFragment.sPendingRefresh;
                // On success the event is logged, unblocking is turned off on the adapter, the
                // follow buttons are recomputed for the profile user, the block toggle is hidden
                // and a success banner appears.
                if (apiResponse.isSuccessful()) {
                    profileHostFragment.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.UNBLOCKED_USER);
                    // The callbacks object is cast to UnblockCallback, so any other
                    // ProfileCallbacks implementation passed as extra would throw here.
                    ObserveClickListener.UnblockCallback unblockCallback = (ObserveClickListener.UnblockCallback) profileCallbacks;
                    ProfileAdapter profileAdapter = unblockCallback.outer.host;
                    profileAdapter.canUnblock = false;
                    FollowRelationships.updateFollowButtons(profileAdapter.user, unblockCallback.outer.listener.followStatus, unblockCallback.outer.listener.followRequestStatus);
                    unblockCallback.outer.listener.blockToggle.setVisibility(View.GONE);
                    new CustomGenericBannerDialog(profileHostFragment.getActivity(), profileHostFragment.getString(R.string.unblock_user_success_message_title), CustomGenericBannerDialog.BannerLevel.SUCCESS).show();
                    return;
                }
                // On an error response a message is shown and the block toggle is set back to
                // unchecked, and the toggle stays visible.
                ErrorHandler.showError(false, profileHostFragment.getActivity());
                ((ObserveClickListener.UnblockCallback) profileCallbacks).outer.listener.blockToggle.setChecked(false);
                return;
        }
    }
}
