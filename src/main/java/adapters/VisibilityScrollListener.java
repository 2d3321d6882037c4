/*
 * Asks ExploreResultsAdapter to prefetch prices for the rows on screen each time scrolling comes
 * to rest. Only a LinearLayoutManager is handled; with any other layout manager nothing happens.
 * Exceptions from the position lookup or the prefetch go to the error reporter instead of escaping
 * the scroll callback.
 */
package adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import reporting.ErrorReporter;

public final class VisibilityScrollListener extends RecyclerView.OnScrollListener {

    public final ExploreResultsAdapter adapter;

    public VisibilityScrollListener(ExploreResultsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Prices are prefetched only once scrolling settles and an adapter is
        // attached, not on every scroll step.
        if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // When no item is visible, both positions can be RecyclerView.NO_POSITION
                    // (-1), and they are passed on unchanged.
                    this.adapter.prefetchPrices(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }
}
