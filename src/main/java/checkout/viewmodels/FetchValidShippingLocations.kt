/*
 * Fetches valid shipping locations for a location id and country code, posting each value the
 * client's flow emits to the view model's shippingLocations.
 */
package checkout.viewmodels

import kotlinx.coroutines.flow.collectLatest

class FetchValidShippingLocations(
    private val viewModel: DeliveryAddressViewModel,
    private val locationId: Long,
    private val countryCode: String
) {
    suspend operator fun invoke() {
        val shippingLocationsResult =
            viewModel.prefillSource.client.getValidShippingLocations(locationId, countryCode)
        shippingLocationsResult.collectLatest {
            viewModel.shippingLocations.postValue(it)
        }
    }
}
