/*
 * Holds its four constructor arguments in final fields for use as a WineClubMaximumPriceAdapter
 * maximum-price listener: an AsyncExecutor work item, a RecyclerView, an anchor View and an
 * AtomicInteger.
 */
package checkout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.ui.WineClubMaximumPriceAdapter;

import java.util.concurrent.atomic.AtomicInteger;

public final class RecyclerPreDrawListener implements WineClubMaximumPriceAdapter.MaximumPriceListener {
    /**
     * This field holds the AsyncExecutor.Work; the RecyclerView is kept in listView.
     */
    public final AsyncExecutor.Work recyclerView;
    public final RecyclerView listView;
    public final View anchorView;
    public final AtomicInteger attempts;
    public RecyclerPreDrawListener(AsyncExecutor.Work work, RecyclerView recyclerView, View view, AtomicInteger atomicInteger) {
        this.recyclerView = work;
        this.listView = recyclerView;
        this.anchorView = view;
        this.attempts = atomicInteger;
    }
}
