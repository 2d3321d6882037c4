/*
 * Reacts to the Google Pay readiness check. On success it marks Google Pay ready and inserts it as
 * the first payment option. Both outcomes refresh the payment method list.
 */
package com.soltator.checkout.activities;

import app.checkout.payment.GooglePayMethod;
import app.checkout.ui.PaymentMethodAdapter;
import checkout.GooglePayHelper;

public final class ShippingUpdateCallback implements GooglePayHelper.GooglePayCallback {
    public final CheckoutActivity activity;

    public ShippingUpdateCallback(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        this.activity.refreshPaymentMethods();
    }

    @Override
    public final void onSuccess() {
        final CheckoutActivity activity = this.activity;
        activity.googlePayReady = true;
        GooglePayMethod googlePayMethod = new GooglePayMethod();
        final PaymentMethodAdapter paymentMethodAdapter = activity.paymentMethodAdapter;
        // Adding at index 0 and notifying only that position keeps the adapter's list and its view
        // in step; a second onSuccess would add another entry.
        paymentMethodAdapter.items.add(0, googlePayMethod);
        paymentMethodAdapter.notifyItemInserted(0);
        activity.refreshPaymentMethods();
    }
}
