/*
 * Chooses its ordering by kind. Kind 0 orders grapes by name with the held Collator, and any other
 * kind orders activities by where their ids sit in the held list.
 */
package app.callbacks2;

import com.soltator.activities.SelectGrapesActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.ActivitiesFragment;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int kind;
    public final Cloneable source;

    public SortingComparator(Cloneable cloneable, int i) {
        this.kind = i;
        this.source = cloneable;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Cloneable cloneable = this.source;
        switch (this.kind) {
            case 0:
                Object companion = SelectGrapesActivity.ANIMATION_LISTENER;
                return ((Collator) cloneable).compare(((Grape) obj).getName(), ((Grape) obj2).getName());
            default:
                ArrayList arrayList = (ArrayList) cloneable;
                Activity activity = (Activity) obj;
                Activity activity2 = (Activity) obj2;
                int i = ActivitiesFragment.LoadActivitiesTask.INITIAL_VALUE;
                // Example: with list [7, 3], the activity with id 3 sorts before id 7. An id
                // missing from the list gets indexOf -1 and sorts before every listed one.
                return Integer.compare(arrayList.indexOf(activity.getId()), arrayList.indexOf(activity2.getId()));
        }
    }
}
