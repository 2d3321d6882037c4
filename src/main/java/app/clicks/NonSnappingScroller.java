/*
 * RecyclerView smooth scroller that, when scrolling vertically, always lines the target item up
 * with the top edge of the list, wherever the item starts.
 */
package app.clicks;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NonSnappingScroller extends LinearSmoothScroller {
    @Override
    public final int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    protected NonSnappingScroller() {
        super(null);
    }

    public NonSnappingScroller(android.content.Context context) {
        super(context);
    }
}
