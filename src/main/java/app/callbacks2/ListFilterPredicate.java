/*
 * Keeps elements that appear in a given list. Mode 0 tests the first key of a HashMap element, and
 * any other mode tests the element itself as a String.
 */
package app.callbacks2;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public final class ListFilterPredicate implements Predicate {
    public final int mode;
    public final List items;

    public ListFilterPredicate(List items2, int mode) {
        this.mode = mode;
        this.items = items2;
    }

    @Override
    public final boolean test(Object obj) {
        switch (mode) {
            case 0:
                // An empty map makes next() throw NoSuchElementException; when there are several
                // keys, only the first in iteration order counts.
                return this.items.contains(((HashMap) obj).keySet().iterator().next());
            default:
                return this.items.contains((String) obj);
        }
    }
}
