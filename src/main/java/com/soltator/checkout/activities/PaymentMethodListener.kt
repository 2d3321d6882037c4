package com.soltator.checkout.activities

import app.checkout.payment.CheckoutPaymentMethod

/** Receives the payment method Stripe created, or why it could not be created. */
typealias PaymentMethodListener = CheckoutPaymentMethod.PaymentTokenListener
