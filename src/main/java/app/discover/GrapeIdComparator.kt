package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Grape

/**
 * Comparator that sorts by the order map (grape rank)
 */
internal class GrapeIdComparator<T : Grape>(
    private val grapeRanks: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Ranks are looked up by grape id. An id missing from the map yields null, ordered by
     * compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = grapeRanks[a.id]
        val bRank = grapeRanks[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
