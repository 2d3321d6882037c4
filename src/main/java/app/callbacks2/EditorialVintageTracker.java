/*
 * Each time this time listener fires, it logs a market-action band event for the editorial
 * article, tagged with the held campaign's id.
 */
package app.callbacks2;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.market.TimeListener;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class EditorialVintageTracker implements TimeListener {
    public final EditorialArticleActivity activity;
    public final MerchandizingCampaign campaign;

    public EditorialVintageTracker(EditorialArticleActivity editorialArticleActivity, MerchandizingCampaign merchandizingCampaign) {
        this.activity = editorialArticleActivity;
        this.campaign = merchandizingCampaign;
    }

    @Override
    public final void onTick(long j) {
        int i = EditorialArticleActivity.STABLE;
        // The tick's long argument is sent as the Vintage ID, next to fixed band-type and action
        // labels.
        this.activity.analytics.trackEvent(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Action", "Open vintage", "Article ID", this.campaign.config.campaignId, "Vintage ID", j);
    }
}
