/*
 * Diffs a switch between MentionAdapter's 20 placeholder rows and its real rows. No two rows ever
 * match, so the diff is always a full removal of the old rows plus a full insertion of the new
 * ones. One list size is fixed at 20 and the other is read live from adapter.getItemCount. Because
 * of that, the adapter's showPlaceholders state when the diff is computed decides whether the
 * result is right.
 */
package app.feed2;

import androidx.recyclerview.widget.DiffUtil;

public final class PlaceholderDiffCallback extends DiffUtil.Callback {
    public final MentionAdapter adapter;
    public final boolean usePlaceholders;

    public PlaceholderDiffCallback(MentionAdapter adapter, boolean usePlaceholders) {
        this.adapter = adapter;
        this.usePlaceholders = usePlaceholders;
    }

    @Override
    public int getOldListSize() {
        // Switching to placeholders takes the old size from the adapter, so it must still report
        // its users here; with 5 users the diff removes 5 rows and inserts 20.
        return usePlaceholders ? adapter.getItemCount() : 20;
    }

    @Override
    public int getNewListSize() {
        // Switching away from placeholders takes the new size from the adapter, so it must already
        // report its users when the diff is computed.
        return usePlaceholders ? 20 : adapter.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Never matching makes DiffUtil skip areContentsTheSame and emit only removals and
        // insertions.
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
