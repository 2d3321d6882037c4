/*
 * Handles the purchase order request result for PlusIntermediateActivity. It always hides loading
 * first. On success it stores the order, tracks the placement, and then either opens the payment
 * confirmation URL or confirms the order. On failure it shows an error dialog.
 */
package com.soltator.checkout.activities

import checkout.GooglePayHelper
import com.soltator.checkout.R
import com.soltator.helpers.Result
import com.soltator.jsonModels.PurchaseOrderFull
import com.soltator.jsonModels.Status

class PurchaseOrderResultHandler(private val activity: PlusIntermediateActivity) : Function1<Result<PurchaseOrderFull>, Unit> {
    override fun invoke(resource: Result<PurchaseOrderFull>) {
        activity.hideLoading()
        if (resource is Result.Success) {
            val response = resource.body
            activity.purchaseOrderFull = response
            GooglePayHelper.trackPlaceOrder(activity.getCartBackend(), activity.googlePayVisible)
            // The status is read back from the field set just above. Awaiting_Payment_Auth leads
            // to the confirmation URL, and any other status confirms the order by id.
            if (Status.Awaiting_Payment_Auth == activity.purchaseOrderFull?.status) {
                activity.openPayConfirmUrl(response)
                activity.isAwaitingPaymentReturn.set(true)
            } else {
                activity.onOrderConfirmed(activity.purchaseOrderFull?.id)
            }
        } else if (resource is Result.Failure) {
            // A null or empty message falls back to R.string.oops_error. A result that is neither
            // Success nor Failure only hides loading.
            activity.showErrorDialog(resource.message.takeUnless { it.isNullOrEmpty() } ?: activity.getString(R.string.oops_error))
        }
    }
}
