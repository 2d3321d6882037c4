/*
 * Index predicate that is true when the list element at a given index matches a fixed id. The type
 * chosen at construction decides how elements are read: as Long values for type 0, or as
 * ActivityItem objects compared by their id field.
 */
package app.callbacks2;

import com.soltator.activities.AllReviewActivity;
import com.soltator.helpers.ActivityGrouper;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;

import java.util.List;
import java.util.function.IntPredicate;

public final class ListItemPredicate implements IntPredicate {
    public final long id;
    public final List list;
    public final int type;

    public ListItemPredicate(long j, List list, int i) {
        this.type = i;
        this.list = list;
        this.id = j;
    }

    @Override
    public final boolean test(int i) {
        long j = this.id;
        List list = this.list;
        boolean z = true;
        // Type 0 expects Long elements and any other type expects ActivityItem elements, so a list
        // of the wrong kind throws ClassCastException; an index outside the list throws from get.
        switch (this.type) {
            case 0:
                int i3 = AllReviewActivity.defaultValue;
                Long l = (Long) list.get(i);
                // A null element is never a match; for example, element 5L with id 5 gives true
                // and element 6L gives false.
                if (l == null || l.longValue() != j) {
                    z = false;
                }
                return z;
            default:
                int i4 = ActivityGrouper.ZERO;
                ActivityItemBase activityItemBase = (ActivityItem) list.get(i);
                // Compares the item's id field with the stored id; a null item gives false.
                if (activityItemBase == null || activityItemBase.id != j) {
                    z = false;
                }
                return z;
        }
    }
}
