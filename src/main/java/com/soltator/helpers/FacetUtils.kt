/*
 * Maps a FilterType onto the matching parts of facet responses and wine searches. selectFacet
 * picks the Facet for a type, and toFacetMap turns that Facet's parallel ids and results arrays
 * into a map ordered by count. The hasSelection overloads report whether a search, or its stored
 * filters, already holds values for a type. No state is kept, so calls can come in any order, and
 * null inputs give null, an empty collection or false.
 */
package com.soltator.helpers

import android.text.TextUtils
import app.useranalysis.FilterType
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.restmanager.vivinomodels.Facets

object FacetUtils {

    /**
     * Given [type], select the appropriate facet object from [facets].
     */
    @JvmStatic fun selectFacet(type: FilterType?, facets: Facets?): Facet? {
        // Types without a case here, such as TYPE, yield null, and so does a null facets object.
        return if (facets != null) {
            when (type) {
                FilterType.COUNTRY ->    facets.wine_origin_countries
                FilterType.GRAPE ->      facets.grape_ids
                FilterType.PAIRING ->    facets.food_ids
                FilterType.STYLE ->      facets.wine_style_ids
                FilterType.REGION ->     facets.region_ids
                FilterType.BOTTLE_SIZE ->facets.bottle_size_ids
                FilterType.VINTAGE ->    facets.wine_years
                FilterType.MERCHANT ->   facets.merchant_ids
                else -> null
            }
        } else null
    }

    /**
     * Return a map of facet ids to their positive result counts, sorted by count.
     */
    fun toFacetMap(type: FilterType?, facet: Facet?): Map<String, Int> {
        // Entries are gathered in a HashMap and put in order only at the end.
        val results = hashMapOf<String, Int>()
        facet?.run {
            // Missing or empty ids or results leave the map empty.
            if (ids.isNullOrEmpty() ||
                    this.results.isNullOrEmpty()) return@run

            // ids and results are read in step, so each id is paired with the count at the same
            // position, and the walk ends with the shorter array.
            val idIter = ids.iterator()
            val resultIter = this.results.iterator()

            // Some arrays will be shorter
            // than others
            while (idIter.hasNext() &&
                    resultIter.hasNext()) {
                // Example: ids [a, b, c] with results [5, 9, 0] adds a=5 and b=9, then stops at c;
                // any ids after the first non-positive count are dropped, even ones with positive
                // counts.
                val id = idIter.next()
                val result = resultIter.next()


                // Stop adding if 0 or less.
                if (result <= 0) break

                // Skip non-numeric vintages.
                when (type) {
                    // For VINTAGE, an id with a non-digit character is skipped without ending the
                    // loop; other types keep every id.
                    FilterType.VINTAGE -> if (!TextUtils.isDigitsOnly(id)) continue
                    else -> {}
                }

                // A repeated id keeps the count from its last position.
                results[id] = result as Int

            }
        }

        // toMap keeps the order of the sorted pairs, so the map iterates from the highest count
        // down; in the example above, b=9 comes before a=5.
        return results.toList().sortedByDescending { it.second }.toMap()
    }

    /**
     * Converts each wine type through number(); a null search or null wine_types gives an empty
     * list, never null.
     */
    @JvmStatic fun wineTypeIds(search: WineExplorerSearch?): ArrayList<Int> =
            search?.wine_types?.map { it.number() }?.let { ArrayList(it) } ?: ArrayList()


    /**
     * Only select certain filters as filterable.
     */
    @JvmStatic fun isFilterable(type: FilterType?) =
            FilterType.COUNTRY == type ||
                    FilterType.GRAPE == type ||
                    FilterType.PAIRING == type ||
                    FilterType.STYLE == type ||
                    FilterType.REGION == type ||
                    FilterType.VINTAGE == type ||
                    FilterType.MERCHANT == type

    /**
     * Check of the search contains values for [type].
     */
    @JvmStatic fun hasSelection(type: FilterType?, search: WineExplorerSearch?) =
            when (type) {
                // MERCHANT and any other type without a case fall to null and report false.
                FilterType.COUNTRY -> search?.country_codes
                FilterType.GRAPE -> search?.grape_ids
                FilterType.PAIRING -> search?.food_pairing_ids
                FilterType.STYLE -> search?.wine_style_ids
                FilterType.REGION -> search?.region_ids
                FilterType.BOTTLE_SIZE -> search?.bottle_size_ids
                FilterType.VINTAGE -> search?.wine_years
                // wineTypeIds never returns null, so TYPE is true only when the search has at
                // least one wine type.
                FilterType.TYPE -> wineTypeIds(search)
                else -> null
            }.let { !it.isNullOrEmpty() }

    /** The same check on a search's stored filters. */
    @JvmStatic fun hasSelection(type: FilterType?, filters: app.search3.SearchFilters?) =
            when (type) {
                // Same mapping as the overload above, read from SearchFilters, where TYPE is read
                // straight from wineTypes.
                FilterType.COUNTRY -> filters?.getCountryCodes()
                FilterType.GRAPE -> filters?.grapeIds
                FilterType.PAIRING -> filters?.pairingIds
                FilterType.STYLE -> filters?.styleIds
                FilterType.REGION -> filters?.regionIds
                FilterType.BOTTLE_SIZE -> filters?.bottleSizes
                FilterType.VINTAGE -> filters?.vintages
                FilterType.TYPE -> filters?.wineTypes
                else -> null
            }.let { !it.isNullOrEmpty() }


}
