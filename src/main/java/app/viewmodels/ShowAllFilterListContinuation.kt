/*
 * Builds the full list for one filter type. It passes the view model's selected filters of the
 * matching kind and the optional search text to the filter helper, which appends rows into a fresh
 * list. That list then replaces currentState, including when it stays empty.
 */
package app.viewmodels

import app.useranalysis.FilterKind
import app.useranalysis.FilterType

class ShowAllFilterListContinuation(
    val filterType: FilterType,
    private val viewModel: BaseWineListViewModel,
    val searchText: String?
) {
    fun run() {
        // The helper methods fill this list in place. Its items are untyped, so any row type can
        // be mixed in.
        val result = ArrayList<Any?>()
        when (filterType) {
            FilterType.REGION -> {
                // Each branch passes false in the same position before searchText. Only the grape
                // branch also forwards showBlendedGrapes ahead of it.
                viewModel.filterHelper.addRegionFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.REGION],
                    false,
                    searchText
                )
            }
            FilterType.COUNTRY -> {
                viewModel.filterHelper.addCountrySection(
                    result,
                    viewModel.selectedFilters[FilterKind.COUNTRY],
                    false,
                    searchText
                )
            }
            FilterType.STYLE -> {
                viewModel.filterHelper.addStyleSection(
                    result,
                    viewModel.selectedFilters[FilterKind.STYLE],
                    false,
                    searchText
                )
            }
            FilterType.PLACE -> {
                viewModel.filterHelper.addPlaceSection(
                    result,
                    viewModel.selectedFilters[FilterKind.PLACE],
                    false,
                    searchText
                )
            }
            FilterType.GRAPE -> {
                viewModel.filterHelper.addGrapeSection(
                    result,
                    viewModel.selectedFilters[FilterKind.GRAPE],
                    viewModel.showBlendedGrapes,
                    false,
                    searchText
                )
            }
            else -> {}
        }
        viewModel.currentState.value = result
    }
}
