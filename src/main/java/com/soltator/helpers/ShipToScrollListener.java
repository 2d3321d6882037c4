/*
 * Fades a ship-to header text in and out as a RecyclerView scrolls, based on how far the first
 * list item has moved up. It needs a LinearLayoutManager. The header holds the click listener only
 * while the first item stays at or below the threshold.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import app.callbacks2.PositionClickListener;

public final class ShipToScrollListener extends RecyclerView.OnScrollListener {
    public final Context context;
    public final View.OnClickListener clickListener;
    public final TextView headerView;
    public final Float triggerOffset;

    public ShipToScrollListener(Activity activity, Float shipToHeaderTriggerPos, TextView newShipToHeader, PositionClickListener onShipToHeaderClick) {
        this.context = activity;
        this.triggerOffset = shipToHeaderTriggerPos;
        this.headerView = newShipToHeader;
        this.clickListener = onShipToHeaderClick;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast throws ClassCastException if the list uses any other layout manager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        float dimension = this.context.getResources().getDimension(R.dimen.ship_to_display_delta);
        // The threshold is triggerOffset minus the display delta; unboxing triggerOffset throws if
        // it is null.
        float threshold = this.triggerOffset - dimension;
        View findViewByPosition = layoutManager.findViewByPosition(findFirstVisibleItemPosition);
        if (findViewByPosition != null) {
            float top = findViewByPosition.getTop();
            TextView textView = this.headerView;
            // Once the first item scrolls away, or its top rises above the threshold, the header
            // is hidden and loses its click listener.
            if (findFirstVisibleItemPosition != 0 || top < threshold) {
                textView.setAlpha(0.0f);
                textView.setOnClickListener(null);
                return;
            }
            // Alpha grows linearly above the threshold. With a triggerOffset of 300 and a delta of
            // 100, the threshold is 200: a top of 250 gives 0.5 and a top of 300 gives 1, and tops
            // above 300 give values over 1.
            float alpha = (top - threshold) / dimension;
            textView.setAlpha(alpha);
            textView.setOnClickListener(this.clickListener);
        }
    }
}
