/*
 * Orders top lists by level, lowest first, and within one level by name ignoring case. Only kind 1
 * is supported.
 */
package sorting;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;

/** Kind 1: top lists by level, then by name. */
public final class ListComparator implements Comparator<Object> {
    private final int kind;

    public ListComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Any other kind throws on the first comparison, not at construction.
        if (kind != 1) {
            throw new IllegalStateException("Unknown comparator kind " + kind);
        }
        TopList first = (TopList) a;
        TopList second = (TopList) b;
        int byLevel = Integer.compare(first.getLevel(), second.getLevel());
        if (byLevel != 0) {
            return byLevel;
        }
        // A missing name counts as empty, so at equal levels an unnamed list comes before a named
        // one: "" against "b" gives a negative result.
        String x = first.getName() == null ? "" : first.getName();
        String y = second.getName() == null ? "" : second.getName();
        return x.compareToIgnoreCase(y);
    }
}
