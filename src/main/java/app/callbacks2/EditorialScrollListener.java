/*
 * Sends two analytics events while an editorial article scrolls. One fires once the scroll offset
 * reaches one screen height, and the other once the last item comes into view. Each event is
 * guarded by a flag on the activity that is set before tracking, so each fires once. When both
 * flags are set, the listener removes itself.
 */
package app.callbacks2;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker.AnalyticsEvent;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class EditorialScrollListener extends RecyclerView.OnScrollListener {
    public final EditorialArticleActivity activity;
    public final MerchandizingCampaign campaign;
    public final DisplayMetrics metrics;

    public EditorialScrollListener(EditorialArticleActivity editorialArticleActivity, DisplayMetrics displayMetrics, MerchandizingCampaign merchandizingCampaign) {
        this.activity = editorialArticleActivity;
        this.metrics = displayMetrics;
        this.campaign = merchandizingCampaign;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // For example, on a display 2000 pixels tall, the first event fires once the content has
        // scrolled at least 2000 pixels.
        if (!this.activity.reviewsLoading.get() && recyclerView.computeVerticalScrollOffset() >= this.metrics.heightPixels) {
            this.activity.reviewsLoading.set(true);
            this.activity.analyticsTracker.trackEvent(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Scroll 1 page", "Article ID", this.campaign.config.campaignId);
        }
        // The visible count plus the first visible position reaching the item count means the last
        // item is on screen; for example, 4 visible from position 16 of 20 items gives 20.
        if (!this.activity.campaignLoading.get() && this.activity.layoutManager.getChildCount() + this.activity.layoutManager.findFirstVisibleItemPosition() >= this.activity.layoutManager.getItemCount()) {
            this.activity.campaignLoading.set(true);
            this.activity.analyticsTracker.trackEvent(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Reach bottom", "Article ID", this.campaign.config.campaignId);
        }
        if (this.activity.reviewsLoading.get() && this.activity.campaignLoading.get()) {
            recyclerView.removeOnScrollListener(this);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }
}
