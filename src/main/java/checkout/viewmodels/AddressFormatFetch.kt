/*
 * Posts each address-format result from the shipping-locations model into the view model's
 * LiveData for observers.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat
import kotlinx.coroutines.flow.collectLatest

// Part of the DeliveryAddressViewModel function getAddressFormat.
internal suspend fun fetchAddressFormat(
    vm: DeliveryAddressViewModel,
    countryCodeIso: String,
) {
    // The getter's LiveData is cast to MutableLiveData so results can be posted from this
    // coroutine.
    vm.shippingLocationsSource.model.getAddressFormat(countryCodeIso)
        .collectLatest { addressFormat ->
            (vm.getAddressFormat() as MutableLiveData<Result<AddressFormat>>).postValue(addressFormat)
        }
}
