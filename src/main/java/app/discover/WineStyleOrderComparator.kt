package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.WineStyle

/**
 * Comparator that sorts by the order map (style order position)
 */
internal class WineStyleOrderComparator<T : WineStyle>(
    private val styleOrder: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Positions are looked up by style id. A missing id yields null, ordered by compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = styleOrder[a.id]
        val bRank = styleOrder[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
