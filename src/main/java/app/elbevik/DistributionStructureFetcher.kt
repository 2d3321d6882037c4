/*
 * Requests the distribution structure for the view model's current explore filters and emits the
 * result, or null, on promotionEvents. The request is made only when exactly one wine type is
 * selected; otherwise null is emitted at once. Nothing is emitted once the given scope is no
 * longer active.
 */
package app.elbevik

import app.model.offer.PriceRangeHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Fetches the distribution structure only if the explore has a single wine type filter selected.
 */
internal class DistributionStructureFetcher(
    private val viewModel: ExploreResultsViewModel
) {
    suspend fun fetch(scope: CoroutineScope) {
        val requestModel = viewModel.exploreRequestModel
        // Turns the selected wine types into their numbers and keeps the list only at size one.
        // Two types, or no wine type list at all, leave this null.
        val singleWineTypeFilter = requestModel.wineTypes
            ?.map { it.number() }
            ?.takeIf { it.size == 1 }
        val promotionEvents = viewModel.promotionEvents

        if (singleWineTypeFilter != null) {

            val priceLevels = requestModel.priceLevels
            val priceMin = requestModel.priceMin
            val priceMax = requestModel.priceMax

            // execute() runs the request synchronously inside this suspend call. An exception it
            // throws is not caught here and reaches the caller.
            val promotionResponse = viewModel.api
                .getDistributionStructure(
                    null,
                    requestModel.regionIds,
                    singleWineTypeFilter,
                    requestModel.countryCodes,
                    requestModel.wineryIds,
                    requestModel.grapeIds,
                    requestModel.styleIds,
                    requestModel.averageRating,
                    null,
                    priceLevels,
                    priceMin,
                    priceMax,
                    PriceRangeHelper.toFilter(null),
                    requestModel.currency,
                    null,
                    requestModel.bottleSizeIds
                )
                .execute()
            if (scope.isActive) {
                if (promotionResponse.isSuccessful) {
                    // A successful response can still carry a null body, which is emitted as it
                    // is.
                    promotionEvents.emit(promotionResponse.body())
                } else {
                    promotionEvents.emit(null)
                }
            }
        } else {
            // Emit null if no single wine type filter exists for distribution structure
            if (scope.isActive) promotionEvents.emit(null)
        }
    }
}
