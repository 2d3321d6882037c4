package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.jsonModels.AddressWSPayload

/**
 * State of the address finder: the search suggestions, the full address of a picked suggestion
 * and whether a picked address can be shipped to. Each is posted by the job that loads it.
 */
class AddressFinderViewModel : ViewModel() {

    enum class CountryState {
        COUNTRY_SUPPORTED,
        COUNTRY_NOT_SUPPORTED
    }

    val tag: String = "AddressFinderViewModel"

    /** Suggestions for the typed query (AddressSearchListener). */
    val addressSearchResult = MutableLiveData<Result<List<AddressWSPayload>?>>()

    /** The address fields of the picked suggestion (GetAddressJob). */
    val addressResult = MutableLiveData<Result<Map<String, String>?>>()

    /** Whether the picked address's country and state can be shipped to (ValidateShippingLocationJob). */
    val countrySupportedResult = MutableLiveData<Result<Pair<CountryState, Nothing?>>>()
}
