package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Grape

/**
 * Comparator that sorts by the order map (grape order position)
 */
internal class GrapeOrderComparator<T : Grape>(
    private val grapeOrder: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Positions are looked up by grape id. A missing id yields null, ordered by compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = grapeOrder[a.id]
        val bRank = grapeOrder[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
