package com.soltator.checkout.activities

import com.stripe.android.model.PaymentMethod

/** Receives the card the user entered, as a payment method, or why it could not be created. */
interface PaymentMethodListener {
    /** The payment method could not be created; the message says why, when known. */
    fun onToken(message: String?)

    fun onPaymentMethod(paymentMethod: PaymentMethod)
}
