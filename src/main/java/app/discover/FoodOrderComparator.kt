package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Food

/**
 * Comparator that sorts by the order map (food order position)
 */
internal class FoodOrderComparator<T : Food>(
    private val foodOrder: LinkedHashMap<Long, Int>,
) : Comparator<T> {
    /**
     * Positions are looked up by food id. A missing id yields null, ordered by compareNullable.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = foodOrder[a.id]
        val bRank = foodOrder[b.id]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
