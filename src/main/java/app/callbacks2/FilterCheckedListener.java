/*
 * One checked-change handler shared by two screens, with selector picking how target is read.
 * Selector 0 casts target to AddPriceActivity and toggles its expiration row. Any other value
 * casts it to FilterSpecialFragment and sets the natural-wine filter. A target that does not match
 * its selector fails with ClassCastException.
 */
package app.callbacks2;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.helpers.ExploreApi;

import app.analytics.AnalyticsTracker;

/**
 * The listener on the check boxes
 */
public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int selector;
    public final Object target;

    public FilterCheckedListener(Object object, int selector) {
        this.selector = selector;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (selector) {
            case 0:
                AddPriceActivity activity = (AddPriceActivity) target;
                // Any toggle enables saving. Checking shows the expiration row and its divider;
                // unchecking hides both with GONE, so they take no layout space.
                activity.setSaveEnabled(true);
                if (isChecked) {
                    activity.binding.rlForExpiration.setVisibility(View.VISIBLE);
                    activity.binding.divider5.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.rlForExpiration.setVisibility(View.GONE);
                    activity.binding.divider5.setVisibility(View.GONE);
                }
                return;
            default:
                FilterTypeFragment filterSpecialFragment = (FilterSpecialFragment) target;
                // The shared search object is changed in place and then posted on the default
                // EventBus as SearchUpdatedEvent, so subscribers get the updated filter.
                WineExplorerSearch search = filterSpecialFragment.callbacks.getWineExplorerSearch();
                search.setNatural(isChecked);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(search));
                // Only turning the filter on is tracked; unchecking sends no analytics event.
                if (isChecked)
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, "Filter", "Natural");
        }
    }
}
