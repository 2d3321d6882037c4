/*
 * Turns card details into a Stripe payment method and reports the outcome to the helper's
 * listener. run builds card create params from the given CardParams. It wraps a local callback,
 * together with the Stripe helper, in checkout.PaymentMethodCallback and passes both to
 * createPaymentMethod. The local callback either reports the token as a subscription failure or
 * builds a purchase order body from the payment method id and address data. Either way, the
 * listener is notified only while the activity is not destroyed.
 */
package com.soltator.checkout.activities

import app.model.search.AddressIntentData
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import app.checkout.payment.CheckoutPaymentMethod

internal object CreatePaymentMethodCoroutine {
    fun run(
        fragment: PlusCheckoutHelper,
        cardParams: CardParams,
        addressIntentData: AddressIntentData
    ) {

        val paymentMethodCallback = PaymentMethodCallback(fragment, addressIntentData)

        // stripeHelper is a lazy value, so reading .value here creates the StripePaymentHelper the
        // first time it is used.
        fragment.stripeHelper.value.getStripe().createPaymentMethod(
            PaymentMethodCreateParams
                .createCard(cardParams),
            null, null,
            checkout.PaymentMethodCallback(fragment.stripeHelper.value, paymentMethodCallback)
        )
    }

    private class PaymentMethodCallback(
        private val fragment: PlusCheckoutHelper,
        private val addressIntentData: AddressIntentData
    ) : CheckoutPaymentMethod.PaymentTokenListener {
        override fun onToken(token: String?) {
            val TAG = CheckoutConstants.TAG
            Log.e(TAG, "Skipping! PurchaseOrderBody creation!")
            if (fragment.activity.lifecycle.currentState !== Lifecycle.State.DESTROYED) {
                fragment.listener?.let {
                    (it as SubscriptionPurchaseListener).onSubscriptionFailed(token)
                }
            }
        }

        override fun onPaymentMethod(paymentMethod: PaymentMethod) {
            val stripePaymentMethodId: String? = paymentMethod.id
            val purchaseOrderBody = fragment.buildPurchaseOrderBody(stripePaymentMethodId, addressIntentData)
            if (fragment.activity.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                fragment.listener?.let {
                    (it as SubscriptionPurchaseListener).onPurchaseOrder(purchaseOrderBody)
                }
            }
        }
    }
}
