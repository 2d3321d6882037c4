/*
 * Builds facet data for one filter category: deep-copies the filters through a Gson round trip,
 * clears the field matching filterType, runs one explore request and hands the response's facets
 * to the view model.
 */
package app.elbevik

import app.helpers2.MiscUtils
import app.useranalysis.FilterType
import app.search3.SearchFilters
import com.google.gson.Gson
import com.soltator.helpers.ExploreApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

 suspend fun CoroutineScope.exploreDefaultFacetsCoroutine(
    viewModel: ExploreShowAllFilterSelectViewModel, searchFilters: SearchFilters, filterType: FilterType
) {
    // Copy the filters through JSON so the original stays untouched.
    val strippedFilters = MiscUtils.fromJson(
        SearchFilters::class.java,
        Gson().toJson(searchFilters, SearchFilters::class.java)
    )
    // Clear the filter that belongs to the requested filter type.
    when (filterType) {
        // Types not listed clear nothing.
        FilterType.COUNTRY -> {
            strippedFilters.placeNames = null
        }

        FilterType.REGION -> {
            strippedFilters.regionIds = null
        }

        FilterType.GRAPE -> {
            strippedFilters.grapeIds = null
        }

        FilterType.STYLE -> {
            strippedFilters.styleIds = null
        }

        FilterType.PAIRING -> {
            strippedFilters.pairingIds = null
        }

        FilterType.TYPE -> {
            strippedFilters.wineTypes = null
        }

        else -> {}
    }

    // Any exception from the request becomes a null result, so publishFacets then receives null
    // rather than the error propagating.
    val result = try {
        ExploreApi.explore(viewModel.api, 0, 1, strippedFilters, null)
    } catch (exc: Exception) {
        null
    }


    // After cancellation the result is dropped and publishFacets is not called.
    if (isActive) {
        viewModel.publishFacets(result?.body()?.facets)
    }
}
