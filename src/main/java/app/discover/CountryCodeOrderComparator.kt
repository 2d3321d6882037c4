package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Country

/**
 * Comparator that sorts by the order map (country order position)
 */
internal class CountryCodeOrderComparator<T : Country>(
    private val countryOrder: LinkedHashMap<String, Int>,
) : Comparator<T> {
    /**
     * Positions are keyed by country code. A code absent from the map yields null, which
     * compareNullable orders.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = countryOrder[a.code]
        val bRank = countryOrder[b.code]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
