package app.discover

import app.util.MiscUtils
import com.soltator.databasemanager.vivinomodels.Country

/**
 * Comparator that sorts by the order map (country rank)
 */
internal class CountryCodeComparator<T : Country>(
    private val countryRanks: LinkedHashMap<String, Int>,
) : Comparator<T> {
    /**
     * Ranks are keyed by country code, not id. A missing code yields null, which compareNullable
     * orders.
     */
    override fun compare(a: T, b: T): Int {
        val aRank = countryRanks[a.code]
        val bRank = countryRanks[b.code]
        return MiscUtils.compareNullable(aRank, bRank)
    }
}
