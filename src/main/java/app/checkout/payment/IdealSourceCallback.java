/*
 * Receives Stripe's result for the iDEAL source. On success it stores the source id as the order
 * body's stripe_token and passes that body to the callback. On error it logs and reports the error
 * instead.
 */
package app.checkout.payment;

import android.util.Log;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.Source;
import com.soltator.checkout.activities.PurchaseOrderCallback;

public final class IdealSourceCallback implements ApiResultCallback<Source> {
    public final IdealMethod ideal;
    public final CheckoutPaymentMethod.PaymentCallback callback;

    public IdealSourceCallback(IdealMethod ideal, PurchaseOrderCallback callback) {
        this.ideal = ideal;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Source source) {
        int index = IdealMethod.index;
        // The token must be set before onOrderBody, which receives this same body object.
        ideal.orderBody.payment.stripe_token = source.getId();
        callback.onOrderBody(ideal.orderBody);
    }

    @Override
    public void onError(Exception e) {
        int index = IdealMethod.index;
        Log.e("g", "onError");
        callback.onError();
    }
}
