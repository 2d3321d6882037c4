package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.WineStyle

/**
 * Comparator that sorts by the order map (style rank)
 */
internal class WineStyleIdComparator<T : WineStyle>(
    private val styleRanks: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Ranks are looked up by style id. An id missing from the map gives a null rank, which
     * compareNullable orders.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = styleRanks[a.id]
        val bRank = styleRanks[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
