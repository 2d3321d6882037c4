/*
 * Handles a debounced tap on a VintageListAdapter row by looking up the vintage at the holder's
 * position. It then either logs analytics or reports the selection, decides whether to use
 * price-agent mode, and launches vintage details with request code 1008. After that it records a
 * wine tap and posts a CodeEvent carrying the adapter's selected position. The band interaction is
 * recorded whenever the adapter's loadingState is non-null, even when no vintage exists at that
 * position.
 */
package app.feed2;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.callbacks2.WineRatingViewHolder;
import app.di2.DebouncedClickListener;
import app.events.CodeEvent;
import app.useranalysis.SectionType2;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.WineBandInteractionHelper;

import java.io.Serializable;

public final class VintageClickListener extends DebouncedClickListener {
    public final VintageListAdapter adapter;
    public final WineRatingViewHolder holder;

    public VintageClickListener(VintageListAdapter adapter, WineRatingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(View view) {
        VintageListAdapter vintageListAdapter = this.adapter;
        Vintage vintage = vintageListAdapter.getVintage(this.holder.getAdapterPosition());
        SectionType2 sectionType = vintageListAdapter.loadingState;
        if (vintage != null) {
            boolean fromPriceAgent = false;
            // When actionType is set, the tap is logged with band type, action, position and
            // layout, and the action reads "Open wine" for PROFILE_BAND_ACTION and "Open vintage"
            // otherwise. Without actionType, the position goes to onItemSelected instead.
            if (vintageListAdapter.actionType != null) {
                AnalyticsTracker.getInstance().trackEventWithExtras(vintageListAdapter.actionType, vintageListAdapter.serializables, new Serializable[]{
                        "Band type",
                        vintageListAdapter.bandType,
                        "Action",
                        "Open ".concat(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION == vintageListAdapter.actionType ? "wine" : "vintage"),
                        "Position in band",
                        Integer.valueOf(this.holder.getAdapterPosition()),
                        "Layout",
                        "Perfect Bottles"});
            } else {
                vintageListAdapter.onItemSelected(this.holder.getAdapterPosition());
            }
            ScanSource scanSource = vintageListAdapter.wineStyle;
            // Market and profile screens open discounted or price-agent vintages in price-agent mode.
            if ((scanSource != null && text.StringChecks.matches(scanSource.name(), "market", false)) || ScanSource.PROFILE.equals(scanSource)) {
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                // A discounted_from above 0, such as 25.0, sets price-agent mode, and so does the
                // exact price-agent band label. A null priceAvailability leaves the mode false,
                // even for that band.
                if (priceAvailability != null && ((priceAvailability.getMarketPrice() != null && priceAvailability.getMarketPrice().getDiscounted_from() > 0.0f) || "Found by Winefinder price agent".equals(vintageListAdapter.bandType))) {
                    fromPriceAgent = true;
                }
            }
            View bottleImage = this.holder.bottleImage;
            // The bottle image's tag must hold a Boolean. The image is passed as the shared view
            // only when that tag is true, and null is passed otherwise.
            boolean useSharedView = ((Boolean) bottleImage.getTag()).booleanValue();
            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(vintageListAdapter.context);
            vintageDetailsIntentBuilder.setVintageId(vintage.getId());
            vintageDetailsIntentBuilder.sharedView = useSharedView ? bottleImage : null;
            vintageDetailsIntentBuilder.merchantId = vintageListAdapter.merchantId;
            vintageDetailsIntentBuilder.fromPriceAgent = fromPriceAgent;
            vintageDetailsIntentBuilder.fromScreen = scanSource;
            vintageDetailsIntentBuilder.source = vintageListAdapter.title;
            vintageDetailsIntentBuilder.requestCode = 1008;
            vintageDetailsIntentBuilder.launch();
            TrackingEvent2.InteractionType.WINE_TAPPED.recordFor(sectionType);
            org.greenrobot.eventbus.EventBus.getDefault().post(new CodeEvent(vintageListAdapter.selectedPosition));
        }
        // This check sits outside the vintage check, so a tap on a position with no vintage still
        // records the band interaction.
        if (sectionType != null) {
            WineBandInteractionHelper.recordInteraction(sectionType);
        }
    }
}
