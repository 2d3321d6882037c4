package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Region

/**
 * Comparator that sorts by the order map (region rank)
 */
internal class RegionIdComparator<T : Region>(
    private val regionRanks: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Ranks are looked up by region id. An id missing from the map yields null, ordered by
     * compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = regionRanks[a.id]
        val bRank = regionRanks[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
