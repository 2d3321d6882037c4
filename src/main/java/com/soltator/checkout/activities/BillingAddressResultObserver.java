/*
 * Observes the result of building a purchase order on the billing address screen and hands it back
 * to the calling activity. Each emitted Result first ends the loading state and tracks the Billing
 * info to Review order step. A success packs the address data, order body and card details into
 * the result intent and finishes the screen. A failure is only logged.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.helpers.Result;
import com.soltator.jsonModels.PurchaseOrderBody;

import checkout.CheckoutFormController;

public final class BillingAddressResultObserver implements Observer {
    public final BillingAddressActivity2 activity;
    public final String cartId;
    /**
     * Card details entered on the screen, returned both as raw CardParams and as the card part of
     * a payment-method create request.
     */
    public final CardParams cardParams;

    public BillingAddressResultObserver(BillingAddressActivity2 activity, String cartId, CardParams cardParams) {
        this.activity = activity;
        this.cartId = cartId;
        this.cardParams = cardParams;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observer is untyped, so the value is cast, and any value that is not Result.Success
        // is taken to be a Result.Failure.
        Result result = (Result) obj;
        BillingAddressActivity2 activity = this.activity;
        activity.setLoading(false);
        CheckoutFormController.trackStep("Billing info", "Review order", activity.cart);
        if (result instanceof Result.Success) {
            PurchaseOrderBody orderBody = (PurchaseOrderBody) ((Result.Success) result).getBody();
            Intent intent = new Intent();
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressIntentData);
            intent.putExtra("PURCHASE_ORDER", orderBody);
            intent.putExtra("card", PaymentMethodCreateParams.createCard(this.cardParams).getCard());
            intent.putExtra("card_params", this.cardParams);
            // RESULT_OK with this intent passes the data to the activity that started this screen
            // for a result.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.supportFinishAfterTransition();
        } else {
            Log.e("BillingAddressActivity", ((Result.Failure) result).getMessage());
        }
    }
}
