/*
 * Connects a TabLayout to UpsellLauncher, so that selecting or reselecting a tab tracks the band
 * click and opens the item picker for the stored backend's merchant, filtered by that tab's tag,
 * while unselecting does nothing. The activity and backend are fixed at construction and reused
 * for every tab event.
 */
package app.market;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Tab listener that opens the upsell item picker when a tab is selected or reselected.
 */
public final class UpsellTabListener implements TabLayout.OnTabSelectedListener {

    public final FragmentActivity activity;
    public final CartBackend backend;

    public UpsellTabListener(FragmentActivity activity, CartBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
        UpsellLauncher.showUpsell(activity, backend, tab);
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        UpsellLauncher.showUpsell(activity, backend, tab);
    }
}
