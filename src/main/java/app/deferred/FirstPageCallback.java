package app.deferred;

import java.util.List;

import app.callbacks4.ActivityFeedFragment;
import com.soltator.jsonModels.ActivityItem;

/**
 * Shows the feed's first page once the cached rows are read: the feed goes back to its header
 * rows, the page is preloaded and appended (ActivityImagePreloadTask) and the spinner stops.
 * kind 6 is the network's first page.
 */
public final class FirstPageCallback implements ActivityFeedFragment.FeedLoadCallback {
    public final int kind;
    public final ActivityFeedFragment fragment;
    public final List<ActivityItem> items;

    public FirstPageCallback(int kind, ActivityFeedFragment fragment, List<ActivityItem> items) {
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReady() {
        if (fragment.adapter == null) {
            return;
        }
        fragment.refreshHeaderItems();
        new ActivityFeedFragment.ActivityImagePreloadTask(fragment.adapter).execute(items);
        fragment.refreshLayout.setInRefreshState(false);
    }
}
