/*
 * Handles taps on a merchandizing mixed-case card. It records the interaction for the adapter's
 * band source and logs an analytics event with the campaign id. It then opens MixedCaseActivity,
 * carrying the loaded case, the card background and source labels. DebouncedClickListener decides
 * when onSingleClick runs.
 */
package market;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;

import com.soltator.helpers.TrackingEvent2;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class MixedCaseClickListener extends DebouncedClickListener {
    public final MerchandizingMixedCaseAdapter adapter;
    public final MerchandizingCampaign campaign;

    public MixedCaseClickListener(MerchandizingMixedCaseAdapter adapter, MerchandizingCampaign campaign) {
        this.adapter = adapter;
        this.campaign = campaign;
    }

    @Override
    public final void onSingleClick(View view) {
        TrackingEvent2.InteractionType.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.recordFor(adapter.getBandSource());
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Merchandizing mixed case", "Action", "Open", "Id", campaign.config.campaignId);

        Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);
        // The source extra ends with the campaign id, so campaign 12 gives "merch-mixed-case-12",
        // while mixed_case_source carries only the fixed prefix.
        intent.putExtra("source", "merch-mixed-case-" + campaign.config.campaignId);
        intent.putExtra("mixed_case", campaign.loadedMixedCase);
        intent.putExtra("mixed_case_background", campaign.cardBackgroundImage);
        intent.putExtra("mixed_case_source", "merch-mixed-case");
        adapter.activity.startActivity(intent);
    }
}
