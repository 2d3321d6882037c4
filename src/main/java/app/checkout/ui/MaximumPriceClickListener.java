/*
 * Reacts to a tap on a maximum-price row by making it the adapter's selected row and reporting the
 * new position. The base class debounces taps with the value 500. A tap on the already selected
 * row does nothing, and nothing happens while the adapter has no listener.
 */
package app.checkout.ui;

import android.view.View;

import androidx.annotation.NonNull;

import checkout.AsyncExecutor;
import checkout.RecyclerPreDrawListener;

import app.di2.DebouncedClickListener;

public final class MaximumPriceClickListener extends DebouncedClickListener {

    public final WineClubMaximumPriceAdapter adapter;
    public final WineClubMaximumPriceAdapter.MaximumPriceViewHolder holder;

    /**
     * Instantiates a new MaximumPriceClickListener.
     */
    public MaximumPriceClickListener(
            final WineClubMaximumPriceAdapter adapter,
            final WineClubMaximumPriceAdapter.MaximumPriceViewHolder holder
    ) {
        super(500L);

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(@NonNull final View v) {
        if (this.adapter.listener != null) {
            final int position = this.holder.getAdapterPosition();
            final int selectedPosition = this.adapter.selectedPosition;

            if (selectedPosition != position) {
                if (position != selectedPosition) {
                    this.adapter.selectedPosition = position;
                    // Both the old and the new row are rebound, which lets onBindViewHolder hide
                    // the old row's price and show the new one's.
                    this.adapter.notifyItemChanged(selectedPosition);
                    this.adapter.notifyItemChanged(position);
                }

                // The adapter's final listener field is set only from a RecyclerPreDrawListener
                // constructor argument, so this cast holds.
                RecyclerPreDrawListener listener = (RecyclerPreDrawListener) this.adapter.listener;
                AsyncExecutor.onPriceSelected(
                        listener.recyclerView,
                        listener.listView,
                        listener.anchorView,
                        listener.attempts,
                        position);
            }
        }
    }

}
