package com.soltator.activities

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.restmanager.vivinomodels.MerchantBackend

/**
 * Base of the wine page: the vintage shown, the user's own copy of it, and the price state that
 * the buy button hands to the quantity picker.
 */
abstract class DefaultItem : BaseActivity() {
    val wineViewModel: WineViewModel by lazy { ViewModelProvider(this)[WineViewModel::class.java] }
    lateinit var vintage: Vintage
    var userVintage: UserVintage? = null
    /** Where the buy button was reached from; null means the page itself. */
    var buySource: String? = null
    var priceContext: String? = null

    class WineViewModel : ViewModel() {
        var priceState = PriceState()
    }

    /** The offer shown: its price, the vintage it belongs to and the merchant selling it. */
    class PriceState(
        val priceAvailability: PriceAvailabilityBackend? = null,
        val priceInfo: PriceAvailabilityResponse.Price? = null,
        val merchant: MerchantBackend? = null,
    )
}
