/*
 * iDEAL payment method. prepare copies the prefilled billing and shipping addresses from the
 * AddressFormat into the order body and keeps the billing name. It then checks the address,
 * directly when billing and shipping country match, or after fetching the billing country's
 * format. startPayment asks Stripe for an iDEAL source for the cart total in cents, and
 * IdealSourceCallback puts the source id into the order body. Billing redirects trigger
 * verifyCart.
 */
package app.checkout.payment;

import android.content.Context;
import android.net.Uri;

import checkout.CheckoutFormController;

import com.stripe.android.model.SourceParams;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.PurchaseOrderCallback;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.retrofit.ApiClient;

import retrofit2.Callback;
import retrofit2.Response;


import java.math.BigDecimal;

public final class IdealMethod extends CheckoutPaymentMethod {
    public static final int index;
    /**
     * Read from the prefilled billing address in prepare and sent as the source owner name in
     * startPayment. It stays null when there is no billing prefill.
     */
    public String billingName;

    static {
        index = 0;
    }

    public IdealMethod() {
        super(R.string.ideal, R.drawable.ideal);
    }

    @Override
    public final void prepare(BigDecimal total,
                              Coupon coupon,
                              String payConfirmUrl,
                              Long cartId,
                              AddressFormat addressFormat,
                              AddressCheckListener listener) {

        setOrderDetails(total, coupon, payConfirmUrl, cartId);

        // Without prefill data the address is reported not ready, and the order body keeps its
        // empty maps.
        if (addressFormat.prefill == null) {
            listener.onAddressChecked(this, false);
            return;
        }

        // The name key comes from the same format lookup used for Google Pay fields.
        final String nameKey = checkout.GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.NAME);
        if (addressFormat.prefill.getBilling() != null) {
            billingName = addressFormat.prefill.getBilling().address.get(nameKey);
            // The order body now uses the prefill's own map object, so changes to one affect the
            // other.
            orderBody.payment.fullAddress = addressFormat.prefill.getBilling().address;
        }
        if (addressFormat.prefill.getShipping() != null) {
            orderBody.shipping.fullAddress = addressFormat.prefill.getShipping().address;
        }

        // The country is read under the literal key "country" and is null when the billing
        // prefill, its map or the key is missing.
        final String billingCountry = addressFormat.prefill.getBilling() != null
                && addressFormat.prefill.getBilling().address != null
                && addressFormat.prefill.getBilling().address.containsKey("country")
                ? addressFormat.prefill.getBilling().address.get("country")
                : null;

        final String shippingCountry = addressFormat.prefill.getShipping() != null
                && addressFormat.prefill.getShipping().address != null
                && addressFormat.prefill.getShipping().address.containsKey("country")
                ? addressFormat.prefill.getShipping().address.get("country")
                : null;

        // Matching non-null countries need no request. A null billing country always takes the
        // request branch.
        if (billingCountry != null && billingCountry.equals(shippingCountry)) {
            listener.onAddressChecked(
                    this,
                    CheckoutFormController.isAddressValid(addressFormat));
        } else {
            ApiClient.getService()
                    .getAddressFormat(billingCountry)
                    .enqueue(new Callback<AddressFormat>() {
                        @Override
                        public void onResponse(retrofit2.Call<AddressFormat> call,
                                               Response<AddressFormat> response) {
                            if (response.body() != null) {
                                // The billing country's fields overwrite the fields of the shared
                                // format before validation. When there is no body, the old fields
                                // are validated.
                                addressFormat.fields = response.body().fields;
                            }
                            listener.onAddressChecked(IdealMethod.this,
                                    CheckoutFormController.isAddressValid(addressFormat));
                        }

                        @Override
                        public void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
                            // A failed request counts as an address that is not ready.
                            listener.onAddressChecked(IdealMethod.this, false);
                        }
                    });
        }
    }

    @Override
    public final void onRedirect(Uri redirectUri, PurchaseOrderFull purchaseOrder) {
        // Check if the redirection was OK
        if (redirectUri.toString().contains("billing")) {
            verifyCart();
        }
    }

    @Override
    public final void startPayment(PurchaseOrderCallback callback, Context context) {
        com.stripe.android.Stripe stripe = new com.stripe.android.Stripe(context,
                context.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        // Reads the cart field, which only setCart assigns, not the cartId given to prepare.
        String billingUrl = billingUrl(cart.id);
        stripe.createSource(
                SourceParams.createIdealParams(
                        cart.total_amount.multiply(new BigDecimal(100)).longValue(),
                        billingName,
                        billingUrl,
                        null,
                        null),
                new IdealSourceCallback(this, callback));
    }
}
