/*
 * Debounced click handler for a style row without ratings: it reports the style id with a null
 * rating entry to the adapter's style click listener.
 */
package adapters;

import android.view.View;

import app.di2.DebouncedClickListener;

/**
 * Standard style click listener.
 */
public final class StyleItemClickListener extends DebouncedClickListener {
    public final StyleBrowserAdapter adapter;
    public final long styleId;

    public StyleItemClickListener(StyleBrowserAdapter adapter, long styleId) {
        this.adapter = adapter;
        this.styleId = styleId;
    }

    @Override
    public void onSingleClick(View view) {
        adapter.clickListener.onStyleClick(null, styleId);
    }
}
