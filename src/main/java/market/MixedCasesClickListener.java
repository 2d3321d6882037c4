/*
 * Handles taps on a card in MixedCasesAdapter. It maps the holder's current adapter position to an
 * item index and takes that item's mixed case. It then logs an analytics event built from the
 * adapter's preference and the case's merchant, price, rating and shipping fields, and opens
 * MixedCaseActivity with the case.
 */
package market;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;
import app.market.WineCardHelper;
import app.useranalysis.SectionType2;

import com.soltator.helpers.TrackingEvent2;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

public final class MixedCasesClickListener extends DebouncedClickListener {
    public final MixedCasesAdapter adapter;
    /**
     * The holder is stored instead of a fixed position, so the index is read at click time and
     * follows the card if items move.
     */
    public final WineCardHelper.MixedCaseViewHolder holder;

    public MixedCasesClickListener(MixedCasesAdapter adapter, WineCardHelper.MixedCaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(View view) {
        TrackingEvent2.InteractionType.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.recordFor(SectionType2.MIXED_CASES);

        // The raw adapter position passes through positions.toIndex before getItem3 looks it up.
        int position = adapter.positions.toIndex(holder.getAdapterPosition());
        MixedCasesAdapter.MixedCasesViewHolder mixedCasesViewHolder = adapter.getItem3(position);

        MixedCase mixedCase = mixedCasesViewHolder.mixedCase;
        // Both the type label and the type value come from the adapter's preference object type
        // id, followed by the preference object id itself.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Mixed case", "Action", "Open", "Type", MixedCasesAdapter.getTypeLabel(adapter.preference.objectTypeId), MixedCasesAdapter.getTypeValue(adapter.preference.objectTypeId), adapter.preference.objectId, "merchant_id", mixedCase.merchantId, "total_price", mixedCase.totalPrice, "average_rating", mixedCase.averageRating, "qualify_free_shipping", mixedCase.qualifyFreeShipping);

        Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);
        // Only the case itself is passed here; no source or background extras are added.
        intent.putExtra("mixed_case", mixedCase);
        adapter.activity.startActivity(intent);
    }
}
