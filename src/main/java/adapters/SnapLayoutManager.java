package adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapLayoutManager extends LinearSmoothScroller {
    // Snaps the target item to the start of the list
    @Override
    public final int getVerticalSnapPreference() {
        // -1 equals SNAP_TO_START, aligning the item's top with the list's top.
        return -1;
    }

    public SnapLayoutManager(Context context) {
        super(context);
    }
}
