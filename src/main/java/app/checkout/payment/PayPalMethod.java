/*
 * PayPal payment method. prepare works like the iDEAL check, but always replaces both address
 * maps, with null where the prefill lacks a part. startPayment builds app return and cancel URLs
 * carrying the cart id, Base64-encodes them behind redirectBase, and hands the order body to the
 * callback at once. onRedirect queues a confirmation worker for a success redirect, or a
 * cancellation for a cancel redirect on the current cart.
 */
package app.checkout.payment;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.work.Data;

import checkout.CheckoutFormController;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.PurchaseOrderCallback;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PayPalPaymentOptions;
import com.soltator.jsonModels.PayPalRedirectUrls;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PayPalCancellationWorker;
import com.soltator.workers.PayPalConfirmationWorker;

import strings.StringUtils;
import androidx.work.ExistingWorkPolicy;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;


public final class PayPalMethod extends CheckoutPaymentMethod {
    /**
     * The Base64-encoded app URL from startPayment is appended after "url=".
     */
    public static final String redirectBase = "https://"
            + "shop.example/app_redirect?url=";

    public PayPalMethod() {
        super(R.string.paypal, R.drawable.paypal);
    }

    @Override
    public final void prepare(BigDecimal total,
                              Coupon coupon,
                              String payConfirmUrl,
                              Long cartId,
                              AddressFormat addressFormat,
                              AddressCheckListener listener) {

        setOrderDetails(total, coupon, payConfirmUrl, cartId);

        if (addressFormat.prefill == null) {
            listener.onAddressChecked(this, false);
            return;
        }

        // When the billing or shipping prefill is missing, its map becomes null instead of the
        // empty map set in the constructor.
        orderBody.payment.fullAddress = addressFormat.prefill.getBilling() != null
                ? addressFormat.prefill.getBilling().address
                : null;
        orderBody.shipping.fullAddress = addressFormat.prefill.getShipping() != null
                ? addressFormat.prefill.getShipping().address
                : null;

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

        // Same rule as in IdealMethod: matching non-null countries are validated directly, and any
        // other case fetches the billing country's format first.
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
                                addressFormat.fields = response.body().fields;
                            }
                            listener.onAddressChecked(PayPalMethod.this,
                                    CheckoutFormController.isAddressValid(addressFormat));
                        }

                        @Override
                        public void onFailure(retrofit2.Call<AddressFormat> call, Throwable t) {
                            listener.onAddressChecked(PayPalMethod.this, false);
                        }
                    });
        }
    }

    @Override
    public final void onRedirect(Uri redirectUri, PurchaseOrderFull purchaseOrder) {
        // Confirm the order after a successful PayPal redirect
        if (redirectUri.toString().contains("paypal-redirect-success")) {
            // The work name joins a fixed prefix with the purchase order id, so there is one
            // unique job per order, and REPLACE drops any pending job of the same name.
            ConnectedWorker.enqueueWork(
                    StringUtils.join("PayPalConfirmationWorker", purchaseOrder.id),
                    new Data.Builder().putString("purchase_order_id", purchaseOrder.id).build(),
                    PayPalConfirmationWorker.class,
                    ExistingWorkPolicy.REPLACE);
        }

        // Cancel the order when PayPal reports a cancellation for the current cart
        if (redirectUri.toString().contains("paypal-redirect-cancel")) {
            // The cart id comes from the redirect's query. A missing or non-numeric value, or a
            // null cart, throws and is ignored.
            String cartId = redirectUri.getQueryParameter("cart_id");
            try {
                int cartIdInt = Integer.parseInt(cartId);
                // The int from the query is widened to compare with cart.id. For example,
                // "cart_id=42" matches only the cart with id 42.
                if (cart.id == cartIdInt) {
                    PayPalCancellationWorker.enqueueCancellation(purchaseOrder.id, purchaseOrder.tokens.Cancelled);
                }
            } catch (Exception ignore) {
                // Ignore a missing or malformed cart id
            }
        }
    }

    @Override
    public final void startPayment(PurchaseOrderCallback callback, Context context) {
        // New options are built on each call, replacing any earlier redirect URLs.
        orderBody.payment.paypal = new PayPalPaymentOptions();
        orderBody.payment.paypal.redirect_urls = new PayPalRedirectUrls();

        // For cart 42, the path ends in "paypal-redirect-success" with cart_id=42, which
        // onRedirect matches. The cancel URL below differs only in "cancel".
        String paypalSuccessAppRedirectUrl = String.format(Locale.US,
                "shoppayment2://shop.example/paypal-redirect-%s?cart_id=%d", "success", cart.id);

        String paypalCancelAppRedirectUrl = String.format(Locale.US,
                "shoppayment2://shop.example/paypal-redirect-%s?cart_id=%d", "cancel", cart.id);

        String encodedSuccessUrl = null;
        try {
            // URL_SAFE avoids '+' and '/', and NO_WRAP leaves out line breaks, so the encoded text
            // can be placed in a query parameter.
            encodedSuccessUrl = Base64.encodeToString(paypalSuccessAppRedirectUrl
                    .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception ignore) {
        }
        orderBody.payment.paypal.redirect_urls.return_url = redirectBase
                + encodedSuccessUrl;

        String encodedCancelUrl = null;
        try {
            encodedCancelUrl = Base64.encodeToString(paypalCancelAppRedirectUrl
                    .getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception ignore) {
        }
        orderBody.payment.paypal.redirect_urls.cancel_url = redirectBase
                + encodedCancelUrl;
        // The body is passed on synchronously; PayPal's result comes back later through
        // onRedirect.
        callback.onOrderBody(orderBody);
    }
}
