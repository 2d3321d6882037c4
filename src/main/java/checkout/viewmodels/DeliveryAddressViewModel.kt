package checkout.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.repo.AddressFormatRepositoryImpl
import app.data.repo.MerchantRepositoryImpl
import app.premium2.ApiHolder
import app.premium2.ModelHolder
import com.soltator.helpers.Result
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Prefill
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.SoltatorGoRestInterface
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
    fun <T> responseToResult(response: Response<T>): Result<T?> {
        return if (response.isSuccessful) {
            Result.Success(response.body())
        } else {
            Result.Failure("No response! ${response.raw().message}", null)
        }
    }
}
