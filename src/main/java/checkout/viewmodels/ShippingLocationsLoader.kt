/*
 * Loads the valid shipping locations for one order and country into the view model's public
 * shipping-locations flow, clearing it first.
 */
package checkout.viewmodels

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.collectLatest

/**
 * Side effects:
 * - sets [viewModel.shippingLocationsLiveData]
 */
class ShippingLocationsLoader(
    private val viewModel: ChangeShippingAddressViewModel,
    private val orderId: Long,
    private val countryCode: String
) {

    suspend operator fun invoke() {
        viewModel.shippingLocationsLiveData.value = Result.Empty
        // orderId is passed as the wineId argument, and each emitted Result replaces the current
        // state value.
        viewModel.shippingLocationsRepository.client.getValidShippingLocations(
            wineId = orderId,
            countryCode = countryCode
        ).collectLatest {
            viewModel.shippingLocationsLiveData.value = it
        }
    }
}
