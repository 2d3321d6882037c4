package elbevik

import app.elbevik.ExploreShowAllFilterSelectViewModel
import app.elbevik.exploreDefaultFacetsCoroutine
import app.search3.SearchFilters
import app.useranalysis.FilterType
import kotlinx.coroutines.CoroutineScope

/**
 * The facet load of the show-all filter sheet, as a launch block: loads the facets for the
 * filters less the shown type's own selection and publishes them on the view model's results.
 */
class LoadFilterOptionsBlock(
    private val filters: SearchFilters,
    private val filterType: FilterType,
    private val viewModel: ExploreShowAllFilterSelectViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.exploreDefaultFacetsCoroutine(viewModel, filters, filterType)
    }
}
