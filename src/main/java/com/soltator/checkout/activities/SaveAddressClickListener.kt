/*
 * Handles the save tap on the shipping-address screen. It logs any pending analytics event, hides
 * the keyboard and checks the delivery-instructions field. It then either asks for an address
 * format or sends the address map to the view model behind a progress indicator.
 */
package com.soltator.checkout.activities

import android.view.View
import checkout.CheckoutFormController

internal class SaveAddressClickListener(
    private val activity: ChangeShippingAddressActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.analyticsEvent?.let { activity.trackEvent(it) }
        com.soltator.helpers.Common.hideKeyboard(activity)
        val hasErrors =
            CheckoutFormController.hasValidationErrors(
                activity.cartBackend,
                activity.binding.deliveryInstructions,
                activity.binding.deliveryInstructions.text,
                activity.binding.nestedScrollView,
            )
        val formController = activity.formController
        // Nothing is sent when there is no form controller, when a submission is already in flight
        // (which blocks duplicate updates), or when validation found errors.
        if (formController == null || formController.isSubmitting || hasErrors) {
            return
        }
        // When an address format is still required, this tap only opens the format selector, and
        // the user must tap save again.
        if (formController.needsAddressFormat()) {
            formController.selectAddressFormat(null)
            return
        }
        formController.buildAddressMap().run {
            // Delivery instructions are added only when non-empty; addressId must be non-null, or
            // the !! below throws.
            if (activity.binding.deliveryInstructions.text.isNotEmpty()) {
                put("shipping_instructions", activity.binding.deliveryInstructions.text)
            }
            activity.showProgress()
            activity.viewModel.updateShippingAddress(activity.addressId!!, this)
        }
    }
}
