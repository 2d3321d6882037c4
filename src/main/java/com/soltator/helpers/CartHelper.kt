package com.soltator.helpers

import android.content.Context
import com.soltator.restmanager.vivinomodels.CartBackend

object CartHelper {
    /** Plus cannot be offered on a cart that cannot be checked out: invalid or empty. */
    @JvmStatic
    fun isPlusBlocked(cart: CartBackend): Boolean = !cart.valid || cart.items.isNullOrEmpty()

    /** A cart's checkout block: the screen it sits on and where a shipping change is reported from. */
    class CheckoutView(val context: Context, val shipToView: ScanSource) {
        /** The destination the cart ships to now: country code and the cart it belongs to. */
        interface CheckoutSummary {
            val countryCode: String?
            val stateCode: Long?
        }
    }
}
