/*
 * Base view model that holds the REST api and the two LiveData streams the address helpers post
 * to: addressFormat from AddressFormatFetcher and validationErrors from ValidateAddressCoroutine.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.FieldError
import com.soltator.retrofit.SoltatorGoRestInterface

abstract class AddressViewModel : ViewModel {

    val tag = AddressViewModel::class.java.simpleName
    lateinit var api: SoltatorGoRestInterface

    val validationErrors = MutableLiveData<com.soltator.helpers.Result<List<FieldError>>>()

    val addressFormat = MutableLiveData<com.soltator.helpers.Result<AddressFormat>>()

    /**
     * Leaves api unset; reading it before assignment throws.
     */
    constructor() : super()

    constructor(api: SoltatorGoRestInterface) : super() {
        this.api = api
    }
}
