/*
 * Dialog confirm handler for a purchase. It stamps the cart's current total and a billing
 * confirmation URL onto the pending order, submits the order through the activity callbacks with
 * the item id, then closes the dialog.
 */
package com.soltator.helpers;

import android.content.DialogInterface;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import app.checkout.payment.CheckoutPaymentMethod;

public final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
    public final PurchaseOrderBody order;
    public final CartBackend cart;
    public final CheckoutHelper.ActivityCallbacks listener;
    public final long itemId;

    public PurchaseConfirmListener(PurchaseOrderBody purchaseOrderBody, CartBackend cartBackend,
                                   CheckoutHelper.ActivityCallbacks activityCallbacks, long j) {
        this.order = purchaseOrderBody;
        this.cart = cartBackend;
        this.listener = activityCallbacks;
        this.itemId = j;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PurchaseOrderBody order = this.order;
        CartBackend cartBackend = this.cart;
        // Both fields are written into the shared order object before submitting, so the submitted
        // order carries the total the user saw and the URL built from this cart's id.
        order.seen_total = cartBackend.total_amount;
        order.pay_confirm_url = CheckoutPaymentMethod.billingUrl(cartBackend.id);
        this.listener.submitPurchaseOrder(this.itemId, this.order);
        dialogInterface.cancel();
    }
}
