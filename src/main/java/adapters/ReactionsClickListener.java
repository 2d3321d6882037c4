/*
 * Debounced click handler for a reactions entry in ExploreResultsAdapter. Each click that gets
 * through the debounce logs a premium-reactions analytics event tagged with the adapter's band
 * type. It then opens a reactions bottom sheet for the given container and object.
 */
package adapters;

import android.view.View;

import app.analytics.AnalyticsTracker;
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;
import app.di2.DebouncedClickListener;

import java.io.Serializable;

public final class ReactionsClickListener extends DebouncedClickListener {

    public final ExploreResultsAdapter adapter;
    public final Long objectId;
    public final String containerName;

    public ReactionsClickListener(ExploreResultsAdapter adapter, Long objectId, String containerName) {
        this.adapter = adapter;
        this.objectId = objectId;
        this.containerName = containerName;
    }

    @Override
    public final void onSingleClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ENTRY, new Serializable[]{"Band type", this.adapter.bandType, "Action", "Reaction container"});
        // objectId must be non-null because it is unboxed here. The adapter's currentPrice and
        // activity are also read at click time, so both must be set by then.
        ReactionsBottomSheetDialogFragment.newInstance(this.containerName, this.objectId.longValue(), this.adapter.currentPrice.id).show(this.adapter.activity.getSupportFragmentManager(), "ReactionsBottomSheetDialogFragment");
    }
}
