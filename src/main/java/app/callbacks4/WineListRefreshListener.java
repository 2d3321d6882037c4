/*
 * Connects pull-to-refresh on the wine list to the job queue: each swipe queues a new
 * UpdateMyWinesJob on the fragment's filterable manager, in the background.
 */
package app.callbacks4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jobs.UpdateMyWinesJob;

public final class WineListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WineListFragment fragment;

    public WineListRefreshListener(WineListFragment wineListFragment) {
        this.fragment = wineListFragment;
    }

    @Override
    public final void onRefresh() {
        // filterable must be set before the first swipe, or this throws.
        this.fragment.filterable.addJobInBackground(new UpdateMyWinesJob());
    }
}
