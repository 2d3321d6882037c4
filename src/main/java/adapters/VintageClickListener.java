/*
 * Opens the vintage details screen when a vintage row is tapped, then reports the vintage id to
 * the adapter's item listener. The intent is built from the adapter's activity, the row's bottle
 * image as the shared view and the adapter's scan source. When present, a market price id is added
 * for deep linking.
 */
package adapters;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.callbacks2.WineRatingViewHolder;

public final class VintageClickListener implements View.OnClickListener {
    public final VintageListAdapter adapter;
    public final VintageBackend vintage;
    public final WineRatingViewHolder viewHolder;
    public final PriceAvailability priceAvailability;

    public VintageClickListener(VintageListAdapter vintageListAdapter, VintageBackend vintageBackend, WineRatingViewHolder wineRatingViewHolder, PriceAvailability priceAvailability) {
        this.adapter = vintageListAdapter;
        this.vintage = vintageBackend;
        this.viewHolder = wineRatingViewHolder;
        this.priceAvailability = priceAvailability;
    }

    @Override
    public final void onClick(View view) {
        VintageListAdapter vintageListAdapter = this.adapter;
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(vintageListAdapter.activity);
        VintageBackend vintageBackend = this.vintage;
        vintageDetailsIntentBuilder.setVintageId(vintageBackend.getId());
        // The holder's bottle image is passed as the shared view to the details screen launch.
        vintageDetailsIntentBuilder.sharedView = this.viewHolder.bottleImage;
        vintageDetailsIntentBuilder.fromScreen = vintageListAdapter.tracker;
        PriceAvailability priceAvailability = this.priceAvailability;
        // The price id is set only when both the availability and its market price id exist;
        // otherwise the builder's own default is left in place.
        if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
            vintageDetailsIntentBuilder.deepLinkPriceId = this.priceAvailability.getMarket_price_id();
        }
        // launch is called before onTick, so the item listener hears about the vintage only after
        // launch returns.
        vintageDetailsIntentBuilder.launch();
        vintageListAdapter.itemListener.onTick(vintageBackend.getId());
    }
}
