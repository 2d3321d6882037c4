package com.soltator.checkout.activities

import com.soltator.checkout.R
import com.soltator.helpers.CartCounter
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.restmanager.vivinomodels.CartBackend

/**
 * Drives the Plus screen through CartCounter.placeOrder: the refreshed cart is stored, and the
 * order is then submitted from the activity.
 */
class PlaceOrderCallback(private val activity: PlusIntermediateActivity) : CartCounter.CheckoutListener {

    override fun checkout(cartId: Long, order: PurchaseOrderBody) {
        activity.submitOrder(cartId, order)
    }

    override fun hideProgress() {
        activity.hideLoading()
    }

    /** The Plus screen has no quantity picker, so a changed price goes straight on to checkout. */
    override fun isPriceChangeQuantityPickerEnabled(): Boolean = false

    override fun onError(message: String?) {
        activity.showErrorDialog(message.takeUnless { it.isNullOrEmpty() } ?: activity.getString(R.string.oops_error))
    }

    override fun setCartBackend(cart: CartBackend) {
        activity.onCartUpdated(cart)
    }

    override fun showProgress() {
        activity.showLoading()
    }
}
