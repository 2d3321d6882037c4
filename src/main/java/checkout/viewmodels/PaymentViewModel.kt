package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.retrofit.SoltatorGoRestInterface

class PaymentViewModel : AddressViewModel {

    /**
     * This is separate from the inherited tag, which always reads "AddressViewModel".
     */
    val tag2 = PaymentViewModel::class.java.simpleName

    val paymentResult = MutableLiveData<com.soltator.helpers.Result<PurchaseOrderBody>>()

    constructor() : super()

    constructor(api: SoltatorGoRestInterface) : super(api)
}
