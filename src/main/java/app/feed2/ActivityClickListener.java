/*
 * Forwards a click to the owning CompareAdapter's onImageClicked with the holder's wineImage view
 * and the position captured when the listener was built.
 */
package app.feed2;

import android.view.View;

import app.cellar.WineItemViewHolder;

public final class ActivityClickListener implements View.OnClickListener {
    public final CompareAdapter adapter;
    public final WineItemViewHolder item;
    /**
     * Fixed at construction, so if rows move before the click, the old index is still reported.
     */
    public final int position;

    public ActivityClickListener(CompareAdapter adapter, WineItemViewHolder item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onImageClicked(this.item.wineImage, this.position);
    }
}
