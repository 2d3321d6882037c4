package app.cellar

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import viewbindings.CheckoutPriceBinding

class CheckoutPriceHolder(val binding: CheckoutPriceBinding) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var finalMinPrice: CheckoutPriceBackend
    var minPriceSet: Boolean = false

    companion object{
        const val UNSET_INDEX: Int = 0
    }
}
