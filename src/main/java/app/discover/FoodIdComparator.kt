package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Food

/**
 * Comparator that sorts by the order map (food rank)
 */
internal class FoodIdComparator<T : Food>(
    private val foodRanks: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Ranks are looked up by food id. Ids absent from the map give null, ordered by
     * compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = foodRanks[a.id]
        val bRank = foodRanks[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
