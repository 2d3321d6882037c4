/*
 * Adapts Stripe's ApiResultCallback to a PaymentMethodListener. Errors are logged under the
 * helper's log tag and their message goes to onToken. Results are cast to PaymentMethod and passed
 * to onPaymentMethod.
 */
package checkout

import app.logging.Logger2
import com.stripe.android.ApiResultCallback
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.PaymentMethod
import com.soltator.checkout.activities.PaymentMethodListener

/**
 * helper class to receive stripe payment method data
 */
class PaymentMethodCallback(private val owner: StripePaymentHelper, private val listener: PaymentMethodListener) :
    ApiResultCallback<StripeModel> {

    override fun onError(e: Exception) {
        Logger2.error("Exception while creating payment methode error: ", e.message, owner.logTag)
        listener.onToken(e.message)
    }

    override fun onSuccess(result: StripeModel) {
        // Any StripeModel other than a PaymentMethod makes this cast throw.
        val paymentMethod = result as PaymentMethod
        listener.onPaymentMethod(paymentMethod)
    }
}
