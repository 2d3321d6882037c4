/*
 * Debounced click handler for a style row that has ratings: it passes the matching rating entry
 * and the style id to the adapter's style click listener.
 */
package adapters;

import android.view.View;

import app.di2.DebouncedClickListener;
import app.fragments.WineStyleLevels.WineStyleLevelEntry;

/**
 * Click listener for the rating style item.
 */
public final class RatingItemClickListener extends DebouncedClickListener {
    public final StyleBrowserAdapter adapter;
    public final WineStyleLevelEntry rating;
    public final long styleId;

    public RatingItemClickListener(StyleBrowserAdapter adapter, WineStyleLevelEntry rating, long styleId) {
        this.adapter = adapter;
        this.rating = rating;
        this.styleId = styleId;
    }

    @Override
    public void onSingleClick(View view) {
        adapter.clickListener.onStyleClick(rating, styleId);
    }
}
