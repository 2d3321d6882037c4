/*
 * Pairs a buy-item binding with a minimum price that throws if read before assignment, plus a set
 * flag.
 */
package app.cellar

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import viewbindings.BuyItemVcContainerBinding

class CheckoutPriceHolder(val binding: BuyItemVcContainerBinding) {
    lateinit var finalMinPrice: CheckoutPriceBackend
    var minPriceSet: Boolean = false

    companion object{
        const val UNSET_INDEX: Int = 0
    }
}
