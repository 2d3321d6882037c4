package com.soltator.helpers

import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.restmanager.vivinomodels.CartBackend

/** Names the hooks a checkout screen gives the purchase helpers. */
object CheckoutHelper {

    /** What a checkout screen does for the purchase helpers while an order is placed. */
    interface ActivityCallbacks {
        fun showLoading()

        fun hideLoading()

        fun onCartUpdated(cart: CartBackend)

        /** Whether a changed price may go on to checkout without asking the user again. */
        fun isPriceChangeConfirmed(): Boolean

        fun showErrorAndFinish(errorMessage: String)

        /** Places the confirmed order for the cart with this id. */
        fun submitPurchaseOrder(seenSubtotal: Long, purchaseOrderBody: PurchaseOrderBody)
    }
}
