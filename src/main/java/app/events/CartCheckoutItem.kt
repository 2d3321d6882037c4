package app.events

import com.soltator.restmanager.vivinomodels.CartItemBackend
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend

/**
 * Posted when the user picked a quantity for a cart item.
 */
class CartCheckoutItem(
    @JvmField val cartItem: CartItemBackend?,
    @JvmField val price: CheckoutPriceBackend?,
    @JvmField val quantity: Int
)
