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

    /** The section is paused (the host fragment pauses); the wine list sheets have nothing to stop. */
    fun onPauseRequested() {}

    /**
     * A filter value was changed in place (e.g. the rating chip); the results are reloaded. The
     * wine list sheets take it as their section refresh ([onRefresh]).
     */
    fun onFilterValueChanged() = onRefresh()

    fun onRefresh()

    fun onLoadMore()

    /** Drops the taste ranges (sweetness and acidity) from the filters and reloads the results. */
    fun clearTasteFilters() {
        val filters = getSectionState()
        filters.sweetnessRange = null
        filters.acidityRange = null
        onRefresh()
    }
}
