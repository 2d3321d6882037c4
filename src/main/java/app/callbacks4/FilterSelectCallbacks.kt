/*
 * Declares what a filter-selection screen asks of its host. It reads and searches filter options
 * and facets per FilterType, reads slider values and sort options, changes or clears selections,
 * applies a filter, and reports result counts and whether facets are loaded. Being an interface,
 * it fixes only signatures, so meanings such as what a null list stands for are left to the
 * implementer.
 */
package app.callbacks4

import app.useranalysis.FilterType
import com.soltator.activities.FilterSelectActivity
import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch
import com.soltator.fragments.FilterTypeFragment
import com.soltator.restmanager.vivinomodels.Facet

interface FilterSelectCallbacks {
    fun getFilterNames(): Array<String>
    fun getWineExplorerSearch(): WineExplorerSearch?
    fun isSearchActive(): Boolean
    fun searchFacets(filterType: FilterType, query: String): ArrayList<FilterSelectActivity.FilterItem>
    fun refreshFilters()
    fun handleFilterType(fragment: FilterTypeFragment): Boolean
    /**
     * The element type is left open, so callers must know which item type each FilterType yields.
     */
    fun getFilterItems(filterType: FilterType): ArrayList<*>?
    fun getFacetItems(filterType: FilterType, parentFacet: Facet): ArrayList<*>?
    fun getSliderValue(item: FilterSelectActivity.FilterItem): Float?
    fun updateFacet(filterType: FilterType, facet: Facet)
    fun getFacet(filterType: FilterType, field: Boolean): Facet
    fun getSortItems(filterType: FilterType): ArrayList<*>?
    fun hasActiveFilters(): Boolean
    fun hasSelections(): Boolean
    fun getResultCount(): Int
    fun clearSelections()
    fun applyFilter(filterType: FilterType)
    fun isFacetsLoaded(): Boolean
    fun merchantSelectedAsDisplayNameInCallback(merchant: Merchant)
}
