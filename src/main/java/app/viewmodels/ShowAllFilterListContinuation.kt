package app.viewmodels

import app.useranalysis.FilterKind
import app.useranalysis.FilterType

class ShowAllFilterListContinuation(
    val filterType: FilterType,
    private val viewModel: BaseWineListViewModel,
    val searchText: String
) {
    fun run() {
        val result:MutableList<Any> = mutableListOf()
        // Any other filter type leaves result empty, and currentState is still set to that empty
        // list.
        when (filterType) {
            FilterType.Region -> {
                viewModel.filterHelper.addRegionFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.REGION],
                    false,
                    searchText
                )
            }
            FilterType.Country -> {
                viewModel.filterHelper.addCountryFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.COUNTRY],
                    false,
                    searchText
                )
            }
            FilterType.Style -> {
                viewModel.filterHelper.addStyleFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.STYLE],
                    false,
                    searchText
                )
            }
            FilterType.Place -> {
                viewModel.filterHelper.addPlaceFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.PLACE],
                    false,
                    searchText
                )
            }
            // Grape alone takes showBlendedGrapes, ahead of the false flag the other helpers also
            // get.
            FilterType.Grape -> {
                viewModel.filterHelper.addGrapeFilters(
                    result,
                    viewModel.selectedFilters[FilterKind.GRAPE],
                    viewModel.showBlendedGrapes,
                    false,
                    searchText
                )
            }
            else -> {}
        }
        // The filled list replaces the previous state in one assignment.
        viewModel.currentState.value = result
    }
}
