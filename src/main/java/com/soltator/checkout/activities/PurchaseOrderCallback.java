/*
 * Payment callback for checkout that stores the order body on the activity and starts preparing
 * the purchase order for the current cart. Errors are only logged.
 */
package com.soltator.checkout.activities;

import android.util.Log;

import app.checkout.payment.CheckoutPaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;

public final class PurchaseOrderCallback implements CheckoutPaymentMethod.PaymentCallback {
    public final CheckoutActivity activity;

    public PurchaseOrderCallback(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError() {
        int i = CheckoutActivity.DEFAULT_VALUE;
        Log.e("OrderSummaryActivity", "onError");
    }

    @Override
    public final void onOrderBody(PurchaseOrderBody result) {
        int i = CheckoutActivity.DEFAULT_VALUE;
        final CheckoutActivity activity = this.activity;
        // The body is stored on the activity before preparation starts, so later steps such as the
        // Plus subscription flow can read it.
        activity.purchaseOrderBody = result;
        activity.preparePurchaseOrder(activity.cart.id, result, false);
    }
}
