/*
 * Horizontal linear layout manager (orientation 0, not reversed) that refuses horizontal
 * scrolling, so items sit in one fixed row.
 */
package app.adapters;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {
    public NonScrollingLayoutManager(FragmentActivity fragmentActivity) {
        super(fragmentActivity, 0, false);
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
