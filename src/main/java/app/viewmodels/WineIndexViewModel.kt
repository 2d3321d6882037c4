/*
 * Holds the wine-index screen's live data for highlights and checkout prices, along with the REST
 * interface used to fetch them.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability
import com.soltator.restmanager.vivinomodels.WineHighlightBackend
import com.soltator.retrofit.SoltatorGoRestInterface

class WineIndexViewModel : ViewModel {
    val highlights = MutableLiveData<Result<List<WineHighlightBackend>>>()
    /**
     * The no-argument constructor leaves this unset. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: SoltatorGoRestInterface
    /**
     * CheckoutPricesCallback posts Success or hands this live data to g_2.e.
     */
    val checkoutPrices = MutableLiveData<Result<WineIndexCheckoutPricesAndAvailability>>()

    constructor(): super()
    constructor(api: SoltatorGoRestInterface): super() { this.api = api }
}
