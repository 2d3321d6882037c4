/*
 * Sorts wine styles with a nonzero ratings count ahead of those whose count is zero or null.
 */
package app.datasource.local

import app.extensions.isNullOrZero
import app.util.MiscUtils
import app.wine.WineStyle2

class FlagComparator : Comparator<WineStyle2> {
    override fun compare(o1: WineStyle2, o2: WineStyle2): Int {
        return MiscUtils.compareNullable(
            if (o2.ratingsCount.isNullOrZero()) 0 else 1,
            if (o1.ratingsCount.isNullOrZero()) 0 else 1
        )
    }
}
