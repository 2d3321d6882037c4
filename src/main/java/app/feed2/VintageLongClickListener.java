/*
 * A long press opens reactions for the vintage at the holder's position, but only when
 * isSectionVisible accepts the adapter's loadingState, bandType and wineStyle. It returns true in
 * every case, so the long press is consumed and no ordinary click follows.
 */
package app.feed2;

import android.view.View;

import app.callbacks2.WineRatingViewHolder;

import com.soltator.helpers.ScanSource;

public final class VintageLongClickListener implements View.OnLongClickListener {
    public final VintageListAdapter adapter;
    public final WineRatingViewHolder holder;

    public VintageLongClickListener(VintageListAdapter adapter, WineRatingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        VintageListAdapter vintageListAdapter = this.adapter;
        String bandType = vintageListAdapter.bandType;
        ScanSource scanSource = vintageListAdapter.wineStyle;
        if (VintageListAdapter.isSectionVisible(vintageListAdapter.loadingState, bandType, scanSource)) {
            vintageListAdapter.openReactions(vintageListAdapter.getVintage(this.holder.getAdapterPosition()).getId(), true);
        }
        return true;
    }
}
