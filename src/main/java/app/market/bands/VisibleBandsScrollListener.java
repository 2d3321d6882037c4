/*
 * Scroll listener that, each time the list comes to rest, passes the visible row range of a
 * LinearLayoutManager to BaseBandAdapter.refreshVisibleItems, together with its adapter and
 * vintage list. Because priceLookup is always null, each row is decided from the vintage's own
 * price availability.
 */
package app.market.bands;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed2.VintageListAdapter;

public final class VisibleBandsScrollListener extends RecyclerView.OnScrollListener {
    public final BaseBandAdapter owner;
    public final androidx.collection.LongSparseArray priceLookup;
    public final RecyclerView.Adapter recyclerAdapter;
    public final List vintages;

    public VisibleBandsScrollListener(BaseBandAdapter baseBandAdapter, VintageListAdapter vintageListAdapter, List list) {
        super();
        this.owner = baseBandAdapter;
        this.recyclerAdapter = vintageListAdapter;
        this.vintages = list;
        // Null lookup: refreshVisibleItems then skips its fetched-price branches.
        this.priceLookup = null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // 0 is the idle scroll state
        if (recyclerView.getAdapter() != null && i == 0) {
            try {
                // Other layout managers are ignored, so nothing is refreshed for grids set up
                // through them.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    BaseBandAdapter.refreshVisibleItems(firstVisible, lastVisible, this.recyclerAdapter, this.vintages, this.priceLookup);
                }
            } catch (Exception e) {
                // Any exception from the refresh is recorded to Crashlytics instead of escaping
                // the scroll callback.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
