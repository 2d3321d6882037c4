/*
 * Handles pull to refresh on MarketFragment's swipe layout. It blocks focus for the layout's
 * children and asks the fragment to schedule a refresh only when the layout reports that it is in
 * its refresh state.
 */
package app.fragments;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class MarketRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MarketFragment fragment;

    public MarketRefreshListener(MarketFragment marketFragment) {
        this.fragment = marketFragment;
    }

    @Override
    public final void onRefresh() {
        MarketFragment fragment;
        fragment = this.fragment;
        fragment.swipeRefreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (fragment.swipeRefreshLayout.isInRefreshState()) {
            fragment.scheduleRefresh();
        }
    }
}
