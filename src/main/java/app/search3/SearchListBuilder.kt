/*
 * Builds the category suggestion list for one search. It records the query on the adapter, then
 * appends wine types, grapes, styles, countries and regions in that fixed order, trimming each to
 * the slots left unless showAll is set. Finally it posts the result to the adapter's main-thread
 * handler.
 */
package app.search3

import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType

internal class SearchListBuilder(
    private val adapter: SearchCategoryAdapter,
    private val query: String?,
    private val wineTypes: List<WineType>?,
    private val grapes: List<Grape>?,
    private val wineStyles: List<WineStyle>?,
    private val countries: List<Country>?,
    private val regions: List<Region>?,
    private val showAll: Boolean
) {

    fun build() {
        val previousQuery = adapter.searchQuery
        adapter.searchQuery = query
        // queryChanged becomes true when the new query equals the previous one, compared
        // case-sensitively; two nulls also count as equal.
        adapter.queryChanged = previousQuery.equals(query, ignoreCase = false)
        var allItemCount = 0

        // Create list of all items to be displayed
        val totalItems = arrayListOf<Any>()

        // Keep track of total number of items from responses
        if (!wineTypes.isNullOrEmpty()) {
            allItemCount += wineTypes.size
            // Example without showAll: 2 wine types fill 2 slots, grapes then get min(5 - 2, 3) =
            // 3, and a following category gets 0.
            totalItems.addAll(if (!showAll) wineTypes.take(SearchCategoryAdapter.availableSlots(adapter, totalItems)) else wineTypes)
        }

        // Keep items up to the first one with 0 wines
        if (!grapes.isNullOrEmpty()) {
            allItemCount += grapes.size
            val maybeShortenedGrapes = if (showAll) grapes else grapes.take(SearchCategoryAdapter.availableSlots(adapter, totalItems))
            // Trimming happens before the zero-count filter, and takeWhile stops at the first
            // grape with no wines, so any later grapes are dropped even if they have wines;
            // countries follow the same rule.
            totalItems.addAll(maybeShortenedGrapes.takeWhile { it.wines_count > 0 })
        }

        if (!wineStyles.isNullOrEmpty()) {
            allItemCount += wineStyles.size
            totalItems.addAll(if (!showAll) wineStyles.take(SearchCategoryAdapter.availableSlots(adapter, totalItems)) else wineStyles)
        }

        if (!countries.isNullOrEmpty()) {
            allItemCount += countries.size
            val maybeShortenedCountries = if (showAll) countries else countries.take(SearchCategoryAdapter.availableSlots(adapter, totalItems))
            totalItems.addAll(maybeShortenedCountries.takeWhile { it.wines_count > 0 })
        }

        if (!regions.isNullOrEmpty()) {
            allItemCount += regions.size
            totalItems.addAll(if (!showAll) regions.take(SearchCategoryAdapter.availableSlots(adapter, totalItems)) else regions)
        }

        // The count uses the full list sizes before trimming or filtering, so 4 grapes of which
        // only 2 show still add 4.
        adapter.overLimit = allItemCount > adapter.maxItems

        val updateRunnable = UpdateResultsRunnable(adapter, totalItems, showAll)
        adapter.handler.post(updateRunnable)
    }
}
