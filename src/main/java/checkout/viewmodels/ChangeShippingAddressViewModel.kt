/*
 * Drives the shipping-address change screen by keeping three state flows: address format, valid
 * shipping locations and the address-update result. Each flow is fed by a repository built on the
 * same REST interface and wrapped in a holder. A load call starts a coroutine in viewModelScope,
 * resets its flow to an empty value, then copies every value the repository flow emits. Shipping
 * locations have no loader here; ShippingLocationsLoader fills them from outside.
 */
package checkout.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repo.AddressFormatRepositoryImpl
import app.data.repo.MerchantRepositoryImpl
import app.data.repo.ShippingAddressRepositoryImpl
import app.premium2.ApiHolder
import app.premium2.LayoutHolder
import app.premium2.ModelHolder
import com.soltator.helpers.Resource
import com.soltator.helpers.Result
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.HashMap

class ChangeShippingAddressViewModel constructor(
    private val api: SoltatorGoRestInterface
) : ViewModel() {

    private val addressFormatRepository = ModelHolder(
        AddressFormatRepositoryImpl(api)
    )
    private val addressFormatLiveData: MutableStateFlow<Result<*>> =
        MutableStateFlow(Result.Empty)
    /**
     * The public state is the same MutableStateFlow object as the private field, not a read-only
     * view, so outside code can also set its value.
     */
    val addressFormatState: MutableStateFlow<Result<*>> = addressFormatLiveData

    val shippingLocationsRepository = ApiHolder(
        MerchantRepositoryImpl(api)
    )
    /**
     * This flow is public and has no loading method in this class, so an outside caller fills it
     * by collecting from shippingLocationsRepository.
     */
    val shippingLocationsLiveData: MutableStateFlow<Result<*>> =
        MutableStateFlow(Result.Empty)
    val shippingLocationsState: MutableStateFlow<Result<*>> = shippingLocationsLiveData

    private val updateAddressRepository = LayoutHolder(
        ShippingAddressRepositoryImpl(api)
    )
    private val shippingAddressUpdateLiveData: MutableStateFlow<Resource<*>> =
        MutableStateFlow(Resource.Empty.EMPTY)
    val shippingAddressUpdateState: MutableStateFlow<Resource<*>> =
        shippingAddressUpdateLiveData

    fun loadAddressFormat(countryCode: String) {
        viewModelScope.launch {
            // Setting Empty before collecting clears the previous country's format while the new
            // request runs; collectLatest then writes each emitted Result in turn.
            addressFormatLiveData.value = Result.Empty
            addressFormatRepository.model.getAddressFormat(countryCode).collectLatest {
                addressFormatLiveData.value = it
            }
        }
    }

    fun updateShippingAddress(purchaseOrderId: String, addressMap: HashMap<String, String>) {
        viewModelScope.launch {
            shippingAddressUpdateLiveData.value = Resource.Empty.EMPTY
            updateAddressRepository.model.updateShippingAddress(purchaseOrderId, addressMap).collectLatest {
                shippingAddressUpdateLiveData.value = it
            }
        }
    }
}
