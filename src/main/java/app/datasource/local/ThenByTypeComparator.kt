/*
 * Orders wine styles first by the given FlagComparator; on a tie, styles whose pairing tag is not
 * NONE come ahead of those with NONE.
 */
package app.datasource.local

import app.util.MiscUtils
import app.wine.PairingTag
import app.wine.WineStyle2

class ThenByTypeComparator(private val isHighestRatingComparator: FlagComparator) : Comparator<WineStyle2> {
    override fun compare(o1: WineStyle2, o2: WineStyle2): Int {
        var result = isHighestRatingComparator.compare(o1, o2)
        if (result == 0) {
            result = MiscUtils.compareNullable(
                if (o1.pairingTag != PairingTag.NONE) 0 else 1,
                if (o2.pairingTag != PairingTag.NONE) 0 else 1
            )
        }
        return result
    }
}
