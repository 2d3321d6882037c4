/*
 * Forwards a click to the owning CompareAdapter's onImageClicked with the holder's wineImage view
 * and the position fixed at construction.
 */
package app.feed2;

import android.view.View;

import app.cellar.WineItemViewHolder;

public final class MentionClickListener implements View.OnClickListener {
    public final CompareAdapter owner;
    public final WineItemViewHolder item;
    /**
     * Captured when the listener is built, so a later reordering still reports this index.
     */
    public final int position;

    public MentionClickListener(CompareAdapter owner, WineItemViewHolder item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onImageClicked(this.item.wineImage, this.position);
    }
}
