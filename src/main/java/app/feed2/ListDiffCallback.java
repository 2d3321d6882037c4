/*
 * Diffs two lists of TextListAdapter items for DiffUtil. Two rows are the same item when their
 * text fields hold the same reference, and their contents match when their highlighted flags are
 * equal. Every element must be a TextListAdapter.Item, or the casts throw.
 */
package app.feed2;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final List newList;
    public final List oldList;

    public ListDiffCallback(final List oldList, final List newList) {
        super();

        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(final int currentItemPosition, final int nextItemPosition) {
        // == compares references, so equal strings held in different objects count as different
        // items. Such rows are reported as a removal and an insertion rather than a change.
        return ((TextListAdapter.Item) this.oldList.get(currentItemPosition)).text == ((TextListAdapter.Item) this
                .newList.get(nextItemPosition)).text;
    }

    @Override
    public boolean areContentsTheSame(final int currentItemPosition, final int nextItemPosition) {
        return ((TextListAdapter.Item) this.oldList.get(currentItemPosition)).highlighted == ((TextListAdapter.Item) this
                .newList.get(nextItemPosition)).highlighted;
    }
}
