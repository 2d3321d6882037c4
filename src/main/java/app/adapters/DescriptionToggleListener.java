/*
 * Click listener for one WineStyleAdapter row. On a click it checks that row's two
 * expanded-description views and passes the adapter and a single visibility flag to
 * WineStyleAdapter.openStylePage. Both references are fixed at construction, so each row holder
 * needs its own listener instance.
 */
package app.adapters;

import android.view.View;

public final class DescriptionToggleListener implements View.OnClickListener {
    public final WineStyleAdapter owner;
    public final WineStyleAdapter.WineStyleViewHolder holder;

    public DescriptionToggleListener(WineStyleAdapter adapter, WineStyleAdapter.WineStyleViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Passes true when either expanded description view exists and is VISIBLE. A null view
        // counts as hidden.
        boolean descriptionVisible = false;
        if (holder.descriptionExpanded == null || holder.descriptionExpanded.getVisibility() != View.VISIBLE) {
            if (holder.descriptionExpandedRatingOne != null && holder.descriptionExpandedRatingOne.getVisibility() == View.VISIBLE) {
                descriptionVisible = true;
            }
        } else {
            descriptionVisible = true;
        }
        // openStylePage is static, so the adapter is passed in explicitly rather than called on.
        WineStyleAdapter.openStylePage(owner, descriptionVisible);
    }
}
