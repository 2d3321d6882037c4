/*
 * Orders flavour keywords by count, highest first, then by name ignoring case. Any kind other than
 * 3 throws on the first comparison, so a sort fails at once rather than coming out in a wrong
 * order.
 */
package app.sorting;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/** Kind 3: flavour keywords, most mentioned first, ties by name. */
public final class KeywordComparator implements Comparator<Object> {
    private final int kind;

    public KeywordComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind != 3) {
            throw new IllegalStateException("Unknown comparator kind " + kind);
        }
        FlavorKeywordAndGroup first = (FlavorKeywordAndGroup) a;
        FlavorKeywordAndGroup second = (FlavorKeywordAndGroup) b;
        // The arguments are swapped to get a descending order: if first has count 9 and second has
        // 5, Integer.compare(5, 9) is negative, so first sorts ahead.
        int byCount = Integer.compare(second.flavorKeyword.count, first.flavorKeyword.count);
        if (byCount != 0) {
            return byCount;
        }
        // A null name counts as an empty string, so it sorts before every named keyword with the
        // same count.
        String x = first.flavorKeyword.name == null ? "" : first.flavorKeyword.name;
        String y = second.flavorKeyword.name == null ? "" : second.flavorKeyword.name;
        return x.compareToIgnoreCase(y);
    }
}
