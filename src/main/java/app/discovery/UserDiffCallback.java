/*
 * Compares two user lists for DiffUtil. Rows count as the same item when their SearchUserItem ids
 * match, and as unchanged when the elements are equal under equals. Both lists must hold
 * SearchUserItem values, or the casts in areItemsTheSame fail.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public final class UserDiffCallback extends DiffUtil.Callback {
    public final List oldList;
    public final List newList;

    public UserDiffCallback(List oldList, ArrayList newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses the element's own equals, so identity comparison applies unless the item type
        // overrides it.
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Long oldId = ((SearchUserBinder.SearchUserItem) oldList.get(oldItemPosition)).getId();
        Long newId = ((SearchUserBinder.SearchUserItem) newList.get(newItemPosition)).getId();

        // A null old id never matches, so a user without an id is always treated as removed and
        // reinserted rather than updated in place.
        return oldId != null && oldId.equals(newId);

    }

    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }
}
