/*
 * When the list it watches comes to rest, asks the band to load deals for the rows from the first
 * to the last visible position. Only LinearLayoutManager layouts are handled, and any exception
 * from the load goes to the error reporter instead of leaving the scroll callback.
 */
package app.market.bands;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;
import reporting.ErrorReporter;

public final class BandScrollListener extends RecyclerView.OnScrollListener {

    public final AbstractVintageBinder band;

    public final LongSparseArray tracker = null;

    public BandScrollListener(AbstractVintageBinder band) {
        this.band = band;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so dragging and settling are ignored; a list
        // with no adapter has nothing to load.
        if (recyclerView.getAdapter() == null || newState != 0) {
            return;
        }
        try {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                this.band.loadDealsForRange(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition(), this.tracker);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
        }
    }
}
