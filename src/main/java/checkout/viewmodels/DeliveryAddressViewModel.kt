package checkout.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repo.AddressFormatRepositoryImpl
import app.data.repo.MerchantRepositoryImpl
import app.premium2.ApiHolder
import app.premium2.ModelHolder
import com.soltator.helpers.Result
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Prefill
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.requestbodies.PutCartBody
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Response

class DeliveryAddressViewModel(api: SoltatorGoRestInterface): ViewModel() {

    val api = api
    val wineClubs = MutableLiveData<List<WineClub>>()
    val shippingLocations = MutableLiveData<Result<ValidShippingLocations>>()
    val prefill = MutableLiveData<Result<Prefill>>()

    val shippingLocationsSource = ModelHolder(AddressFormatRepositoryImpl(api))

    val prefillSource = ApiHolder(MerchantRepositoryImpl(api))

    private val addressFormat = MutableLiveData<Result<AddressFormat>>()

    /**
     * Callers get a read-only view; only this class can change addressFormat.
     */
    fun getAddressFormat(): LiveData<Result<AddressFormat>> {
        return addressFormat
    }

    val cartResult = MutableLiveData<Result<CartBackend>>()

    /**
     * A successful response with no body yields Success(null); a non-successful one yields a
     * Failure with the HTTP status message and no exception.
     */
    /** Loads where the merchant ships to in this country; the result lands in shippingLocations. */
    fun fetchValidShippingLocations(merchantId: Long, countryCode: String) {
        viewModelScope.launch { FetchValidShippingLocations(this@DeliveryAddressViewModel, merchantId, countryCode)() }
    }

    /** Loads the user's saved address for this country; the result lands in prefill. */
    fun fetchUserPrefill(countryCode: String) {
        viewModelScope.launch { fetchUserPreFill(this@DeliveryAddressViewModel, countryCode) }
    }

    /** Loads the wine clubs that deliver to this country and state; successes land in wineClubs. */
    fun fetchWineClubs(country: String, state: String?, acquisitionSource: AcquisitionSource?) {
        viewModelScope.launch { FetchWineClub(this@DeliveryAddressViewModel, country, state, acquisitionSource)() }
    }

    /**
     * Sends the chosen shipping country, state, zip, carrier and pickup point for the cart; the
     * coupon and ice pack choice stay as the cart has them. The updated cart, or the failure,
     * lands in cartResult.
     */
    fun updateCart(cart: CartBackend, country: String?, state: String?, zip: String?,
                   carrierServiceSystemId: Long?, pickupLocationId: Long?, includeLocale: Boolean) {
        val body = PutCartBody(cart.coupon_discount?.code, country, state, cart.ice_pack, zip, carrierServiceSystemId, pickupLocationId)
        viewModelScope.launch {
            flow<Result<CartBackend>> { UpdateCartCoroutine(this@DeliveryAddressViewModel, cart, body, includeLocale, null)(this) }
                .catch { UpdateCartErrorHandler(it) }
                .collect { cartResult.postValue(it) }
        }
    }

    fun <T> responseToResult(response: Response<T>): Result<T?> {
        return if (response.isSuccessful) {
            Result.Success(response.body())
        } else {
            Result.Failure("No response! ${response.raw().message}", null)
        }
    }
}
