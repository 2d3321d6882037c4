/*
 * Receives the outcome of Stripe's payment intent confirmation for a subscription. A confirmed
 * intent starts ConfirmSubscriptionRetryCoroutine on the IO dispatcher in the activity's view
 * model scope. RequiresAction and every other status are reported to the listener as failures that
 * carry the intent's last error message.
 */
package com.soltator.checkout.activities

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import checkout.StripePaymentHelper
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import checkout.viewmodels.ConfirmSubscriptionRetryCoroutine

internal class PaymentIntentConfirmationHandler(private val helper: PlusCheckoutHelper) :
    StripePaymentHelper.PaymentIntentCallback {
    override fun onSuccess(paymentIntent: PaymentIntent) {
        if (paymentIntent.isConfirmed) {
            try {
                // When the listener is null, nothing runs and no failure is reported.
                helper.listener?.apply {
                    val checkoutView = this as SubscriptionPurchaseListener
                    val viewModel = checkoutView.activity.viewModel
                    // The try block only covers the cast and the launch call. Errors thrown inside
                    // the coroutine are not caught here, because launch returns before the
                    // coroutine runs.
                    viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        ConfirmSubscriptionRetryCoroutine(viewModel).run()
                    }
                }
            } catch (e: Throwable) {
                (helper.listener as? SubscriptionPurchaseListener)?.onSubscriptionFailed("Something went wrong! Error:${e.message}")
                return
            }
        } else if (paymentIntent.status == StripeIntent.Status.RequiresAction) {
            (helper.listener as? SubscriptionPurchaseListener)?.onSubscriptionFailed("User canceled confirmation Error:${paymentIntent.lastErrorMessage}")
            return
        } else {
            (helper.listener as? SubscriptionPurchaseListener)?.onSubscriptionFailed("Payment failed or canceled Error:${paymentIntent.lastErrorMessage}")
            return
        }
    }

    /**
     * The reported message may be null.
     */
    override fun onError(e: Throwable) {
        (helper.listener as? SubscriptionPurchaseListener)?.onSubscriptionFailed(e.message)
    }
}
