/*
 * Turns a Stripe payment-intent activity result into a callback: the intent goes to onSuccess and
 * any throwable goes to onError.
 */
package checkout

import android.content.Intent
import com.stripe.android.getPaymentIntentResult

suspend fun StripePaymentHelper.handlePaymentIntentResult(requestCode: Int, data: Intent?, callback: StripePaymentHelper.PaymentIntentCallback?) {
    runCatching {
        // A null data makes !! throw inside runCatching, so the error reaches onError and not the
        // caller.
        getStripe().getPaymentIntentResult(requestCode, data!!).intent
    }.fold(
        onSuccess = {
            callback?.onSuccess(it)
        },
        onFailure = {
            callback?.onError(it)
        }
    )
}
