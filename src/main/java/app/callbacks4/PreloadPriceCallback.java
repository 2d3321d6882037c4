package app.callbacks4;

import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

/**
 * Redraws the feed rows of a newly appended page once their prices are stored. Called on the main
 * thread.
 */
public final class PreloadPriceCallback implements PriceAvailabilityHelper.Callback {
    public final ActivityFeedFragment.ActivityImagePreloadTask task;
    public final int start;
    public final int count;

    public PreloadPriceCallback(ActivityFeedFragment.ActivityImagePreloadTask task, int start, int count) {
        this.task = task;
        this.start = start;
        this.count = count;
    }

    @Override
    public void onPriceAvailabilityLoaded(PriceAvailabilityResponse response) {
        if (response == null) {
            return;
        }
        // The page may have been cleared by a refresh meanwhile; only rows still there redraw.
        int available = Math.min(count, task.adapter.getItemCount() - start);
        if (available > 0) {
            task.adapter.notifyItemRangeChanged(start, available);
        }
    }
}
