package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.CartBackend

object CartHelper {
    /** Plus cannot be offered on a cart that cannot be checked out: invalid or empty. */
    @JvmStatic
    fun isPlusBlocked(cart: CartBackend): Boolean = !cart.valid || cart.items.isNullOrEmpty()
}
