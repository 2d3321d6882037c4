/*
 * Forwards CheckoutHelper's activity callbacks to PlusIntermediateActivity. Loading state, cart
 * updates and order submission pass straight through. Price-change confirmation is read from two
 * config values. An error shows a message and then closes the activity.
 */
package com.soltator.checkout.activities

import android.app.Activity
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CheckoutHelper
import com.soltator.helpers.ConfigKey
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.restmanager.vivinomodels.CartBackend

internal class PlusIntermediateActivityCallbacks(private val activity: PlusIntermediateActivity) : CheckoutHelper.ActivityCallbacks {
    /**
     * Because this is always true, the first check depends only on the gpay config value.
     */
    private val PRICE_CHANGE_FLAG = true
    override fun showLoading() {
        activity.showLoading()
    }

    override fun hideLoading() {
        activity.hideLoading()
    }

    override fun onCartUpdated(cart: CartBackend) {
        activity.onCartUpdated(cart)
    }

    override fun isPriceChangeConfirmed(): Boolean {
        // For example, a gpay value of 1 returns true whatever the regular value is. A gpay value
        // of 0 with a regular value of 1 also returns true, and any other pair returns false.
        if (PRICE_CHANGE_FLAG && activity.configHelper.getInt(0, ConfigKey.price_change_gpay_dialog_checkout.toString()) == 1) {
            return true
        }
        return activity.configHelper.getInt(0, ConfigKey.price_change_regular_dialog_checkout.toString()) == 1
    }

    override fun showErrorAndFinish(errorMessage: String) {
        AddressValidator.showError(activity, errorMessage)
        activity.hideLoading()
        // The activity finishes with RESULT_OK even on this error path, after loading is hidden.
        activity.setResult(Activity.RESULT_OK)
        activity.supportFinishAfterTransition()
    }

    override fun submitPurchaseOrder(seenSubtotal: Long, purchaseOrderBody: PurchaseOrderBody) {
        activity.submitOrder(seenSubtotal, purchaseOrderBody)
    }
}
