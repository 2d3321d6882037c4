/*
 * Swipe-to-refresh handler for the order history overview. It resets the fragment's pagination on
 * every refresh. When online, it reloads from page 0. When offline, it shows the no-internet
 * snackbar and clears the refresh state itself, so the spinner does not keep spinning with nothing
 * loading.
 */
package app.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkUtils;

import com.soltator.CoreApplication;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

public final class OrderHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrderHistoryOverviewFragment fragment;

    public OrderHistoryRefreshListener(OrderHistoryOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        OrderHistoryOverviewFragment fragment = this.fragment;
        // The reset runs before the network check, so even an offline refresh discards the current
        // paging position.
        fragment.pagination.reset();
        if (!NetworkUtils.isNetworkAvailable()) {
            CoreApplication.showNoInternetSnackbar(fragment.getActivity());
            SoltatorSwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
            if (refreshLayout == null || !refreshLayout.isInRefreshState()) return;
            fragment.swipeRefreshLayout.setInRefreshState(false);
            return;
        }
        fragment.loadNextPage(0);
    }
}
