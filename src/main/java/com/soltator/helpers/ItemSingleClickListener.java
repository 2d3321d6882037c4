/*
 * Handles a debounced tap in the vintage details view by opening either the rating flow or the
 * review editor.
 */
package com.soltator.helpers;

import android.view.View;

import app.adapters.VintageDetailsAdapter;
import app.di2.DebouncedClickListener;

public final class ItemSingleClickListener extends DebouncedClickListener {
    public final RatingBinder ratingBinder;
    public final VintageDetailsAdapter.VintageDetailsView vintageDetailsView;

    public ItemSingleClickListener(RatingBinder ratingBinder, VintageDetailsAdapter.VintageDetailsView vintageDetailsView) {
        this.ratingBinder = ratingBinder;
        this.vintageDetailsView = vintageDetailsView;
    }

    @Override
    public final void onSingleClick(View view) {
        boolean ratingShown = this.ratingBinder.ratingShown;
        // A fresh rating starts when no rating is shown or the shown one is still pristine. Only a
        // shown rating that is not pristine opens the existing review for editing.
        if (!ratingShown || this.ratingBinder.pristine) {
            this.vintageDetailsView.getNavigator().startRating(null, true, this.vintageDetailsView.getVintage(), true);
        } else {
            this.vintageDetailsView.getNavigator().editReview(this.vintageDetailsView.getReview(), this.vintageDetailsView.getVintage());
        }
    }
}
