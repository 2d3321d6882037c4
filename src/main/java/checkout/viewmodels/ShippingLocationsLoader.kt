package checkout.viewmodels

import com.soltator.helpers.Resource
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
        // Clears earlier locations so observers see EMPTY until the first result for this order
        // and country.
        viewModel.shippingLocationsLiveData.value = Resource.Empty.EMPTY
        viewModel.shippingLocationsRepository.client.getValidShippingLocations(
            orderId = orderId,
            countryCode = countryCode
        ).collectLatest {
            viewModel.shippingLocationsLiveData.value = it
        }
    }
}
