/*
 * Asks the likes list owner for the next page once the last row has been reached and scrolling has
 * settled to idle, and makes no request while the network is unavailable.
 */
package app.callbacks2;

import android.widget.AbsListView;

import app.network.NetworkUtils;

public final class EndlessScrollListener implements AbsListView.OnScrollListener {
    public final LikesListActivity owner;

    public boolean scrolledToEnd;

    public EndlessScrollListener(LikesListActivity owner) {
        this.owner = owner;
        scrolledToEnd = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Set once the last row is on screen: with first item 10, 5 visible and 15 in total, 10 +
        // 5 = 15 reaches the total. The flag stays set until an idle state consumes it.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
            scrolledToEnd = true;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        // While offline the flag is not cleared, so a later idle state while online can still
        // trigger the load.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (scrolledToEnd) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                scrolledToEnd = false;
                owner.loadLikes();
            }
        }
    }
}
