package com.soltator.checkout.activities

import android.view.View
import androidx.lifecycle.Observer
import app.callbacks2.MultiActionClickListener
import checkout.CheckoutFormController
import com.soltator.checkout.R
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.Prefill
import com.soltator.jsonModels.address.PrefillBase
import com.soltator.jsonModels.address.ValidShippingLocations

/**
 * The delivery screen's address format has loaded: the loading state ends and the shipping form
 * is built into its container, with the user's prefill when one was loaded. A failed load tells
 * the user. validShippingLocations are the places the merchant ships to, as loaded before the
 * format.
 */
class AddressFormatObserver(
    private val activity: DeliveryAddressActivityImpl,
    private val prefill: Prefill?,
    val validShippingLocations: ValidShippingLocations?,
) : Observer<Result<AddressFormat>?> {

    override fun onChanged(value: Result<AddressFormat>?) {
        activity.binding.loadingContainer.visibility = View.GONE
        if (value is Result.Success) {
            val format = value.body
            if (prefill != null) {
                format.prefill = prefill
            }
            // An address picked in the address finder is the one the form is filled with.
            activity.prefillValues?.let { format.prefill = Prefill().apply { shipping = PrefillBase().apply { address = HashMap(it) } } }
            activity.checkoutHelper = CheckoutFormController(activity, format, activity.binding.containerShipping)
            activity.binding.continueContainer.visibility = View.VISIBLE
            // A cart whose merchant takes delivery instructions shows their field; a tap opens
            // the merchant's choices (request 1000) or the free-text dialog.
            val cart = activity.cartBackend
            if (cart != null && cart.supportsDeliveryInstructions()) {
                activity.binding.deliveryInstructions.visibility = View.VISIBLE
                activity.binding.deliveryInstructions.setTextInputLayoutOnClickListener(
                    MultiActionClickListener(1, cart, activity, activity.binding.deliveryInstructions))
            }
        } else if (value != null) {
            MessageHelper.showSnackbar(activity, activity.getString(R.string.error))
        }
    }
}
