package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Region

/**
 * Comparator that sorts by the order map (region order position)
 */
internal class RegionOrderComparator<T : Region>(
    private val regionOrder: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Positions are looked up by region id. A missing id yields null, ordered by compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = regionOrder[a.id]
        val bRank = regionOrder[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
