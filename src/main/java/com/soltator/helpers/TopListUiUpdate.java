/*
 * Puts one batch of loaded vintages into a top-list band's recycler view and then re-enables the
 * band's level chips. The band's presenter adapter is created on the first run and reused by later
 * runs.
 */
package com.soltator.helpers;

import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.feed2.VintageListAdapter;
import app.market.ElbeVikBinder;
import market.ComputationalTopListBand;

/**
 * Shows the vintages of a loaded top list in the band's row and lets the user pick a level again.
 * Posted to the UI thread by the loader.
 */
public final class TopListUiUpdate implements Runnable {
    public final ComputationalTopListBand.TopListCallback callback;
    public final List<Vintage> vintages;
    public final ArrayList<Long> vintageIds;
    public final ChipGroup chipGroup;
    public final ElbeVikBinder.BandViewHolder holder;
    public final int kind;

    public TopListUiUpdate(ComputationalTopListBand.TopListCallback callback, List<Vintage> vintages, ArrayList<Long> vintageIds,
                           ChipGroup chipGroup, ElbeVikBinder.BandViewHolder holder, int kind) {
        this.callback = callback;
        this.vintages = vintages;
        this.vintageIds = vintageIds;
        this.chipGroup = chipGroup;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        ComputationalTopListBand band = this.callback.band;
        VintageListAdapter list = band.presenter;
        // The adapter is stored on the band, so a later update for the same band reuses it instead
        // of building another one.
        if (list == null) {
            list = new VintageListAdapter(band.activity, ScanSource.MARKET_COMPUTATIONAL_TOP_LIST, false, band.getBandSource());
            band.presenter = list;
        }
        list.setVintages(this.vintages);
        // The adapter is set only when the view holds a different one, which avoids rebinding.
        // When it is already attached, notifyDataSetChanged makes it redraw with the new vintages.
        if (this.holder.recyclerView.getAdapter() != list) {
            this.holder.recyclerView.setAdapter(list);
        } else {
            list.notifyDataSetChanged();
        }
        // This runs last, once the row already holds the new vintages.
        ComputationalTopListBand.setChipsEnabled(band, this.chipGroup, true);
    }
}
