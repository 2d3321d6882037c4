/*
 * Passes Stripe results to a GooglePayPaymentListener and is visible only inside its module. An
 * error is logged with the owner's log tag and its message goes to onToken. A success is cast to
 * PaymentMethod and passed to onPaymentMethod.
 */
package checkout

import app.logging.Logger2
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentMethod
import com.soltator.checkout.activities.GooglePayPaymentListener

/**
 * helper class to receive stripe payment method data
 */
internal class SetupIntentCallback(private val owner: StripePaymentHelper, private val listener: GooglePayPaymentListener) :
    ApiResultCallback<StripeModel> {

    override fun onError(e: Exception) {
        Logger2.error("Exception while creating payment methode error: ", e.message, owner.logTag)
        listener.onToken(e.message)
    }

    override fun onSuccess(result: StripeModel) {
        // A result of any other StripeModel type makes this cast throw a ClassCastException.
        val paymentMethod = result as PaymentMethod
        listener.onPaymentMethod(paymentMethod)
    }
}
