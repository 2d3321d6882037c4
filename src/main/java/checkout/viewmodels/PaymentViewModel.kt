package checkout.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface

class PaymentViewModel : AddressViewModel {

    /**
     * This is separate from the inherited tag, which always reads "AddressViewModel".
     */
    val tag2 = PaymentViewModel::class.java.simpleName

    val paymentResult = MutableLiveData<com.soltator.helpers.Result<PurchaseOrderBody>>()

    /** The address form of the country last asked for through fetchAddressFormat. */
    val addressFormatState: LiveData<com.soltator.helpers.Result<AddressFormat>> = addressFormat

    constructor() : super(ApiClient.getService())

    constructor(api: SoltatorGoRestInterface) : super(api)

    /** Loads the country's address form (with the user's prefill) and posts it to addressFormatState. */
    suspend fun fetchAddressFormat(countryCode: String) {
        AddressFormatFetcher(this, countryCode).run()
    }
}
