/*
 * Replaces the smooth scroll of LinearLayoutManager with a LinearSmoothScroller that lines the
 * target item's top up with the list's top instead of scrolling just far enough to show it.
 */
package com.soltator.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list layout whose smooth scroll to a position brings that item to the top. */
public class LinearLayoutManagerOffset extends LinearLayoutManager {

    public LinearLayoutManagerOffset(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START stops with the item's start edge at the list's start edge.
                return SNAP_TO_START;
            }
        };
        // The given position is the only target; the state argument is not used.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
