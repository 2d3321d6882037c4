package feed;

import java.util.List;

import app.callbacks4.ActivityFeedFragment;
import app.feed2.FeedAdapter;
import com.soltator.jsonModels.ActivityItem;

/**
 * Once the feed is back to its header rows, appends the cached activities (already grouped) below
 * them, so the feed shows what was stored while the network page loads.
 */
public final class ActivityFeedTask implements ActivityFeedFragment.FeedLoadCallback {
    public final ActivityFeedFragment fragment;
    public final List<?> items;

    public ActivityFeedTask(ActivityFeedFragment fragment, List<?> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReady() {
        FeedAdapter adapter = fragment.adapter;
        if (adapter == null || items == null || items.isEmpty()) {
            return;
        }
        int start = adapter.getItemCount();
        adapter.addItems((List<ActivityItem>) items);
        adapter.notifyItemRangeInserted(start, items.size());
    }
}
