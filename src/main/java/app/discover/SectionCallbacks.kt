package app.discover

import app.search3.SearchFilters
import app.useranalysis.FilterType
import com.soltator.restmanager.vivinomodels.Facet

/**
 * Callback interface for section-level interactions.
 */
interface SectionCallbacks {
    /**
     * item is untyped, so implementations must check its class against the filter type.
     */
    fun onItemSelected(filterType: FilterType)

    fun onFacetChanged(filterType: FilterType, item: Any?, name: String?, facet: Facet?)

    fun isItemChecked(filterType: FilterType, item: Any?): Boolean

    fun getFacetCount(filterType: FilterType, facet: Facet?, item: Any?): Int

    fun getItemScore(filterType: FilterType, item: Any?): Float?

    fun hasMoreItems(): Boolean

    fun onClearRequested()

    fun getSectionState(): SearchFilters

    fun onResume2()

    fun onPause()

    fun onRefresh()

    fun onLoadMore()
}
