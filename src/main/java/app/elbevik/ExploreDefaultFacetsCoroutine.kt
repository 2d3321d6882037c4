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
    when (filterType.ordinal) {
        // Matching is by ordinal, so reordering FilterType constants changes which filter is
        // cleared; unlisted ordinals clear nothing.
        0 -> {
            strippedFilters.countryCodes = null
        }

        1 -> {
            strippedFilters.regionIds = null
        }

        2 -> {
            strippedFilters.grapeIds = null
        }

        3 -> {
            strippedFilters.rankings = null
        }

        5 -> {
            strippedFilters.foodIds = null
        }

        10 -> {
            strippedFilters.wineTypeIds = null
        }

        else -> {}
    }

    // Any exception from the request becomes null, so null facets are emitted.
    val result = try {
        ExploreApi.explore(viewModel.api, 0, 1, strippedFilters, null)
    } catch (exc: Exception) {
        null
    }


    // Skip emitting if the scope was cancelled during the request.
    if (isActive) {
        viewModel.mutableResults.emit(result?.body()?.facets)
    }
}
