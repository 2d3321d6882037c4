/*
 * Base type for the checkout's payment methods, holding the order figures (total, coupon, confirm
 * URL, cart id) and the PurchaseOrderBody that a method fills and hands back to the checkout.
 * prepareForCart takes those figures from a cart, or uses zero and nulls when there is none, and
 * passes them to the subclass's prepare, which reports readiness through AddressCheckListener.
 * setCart and setOrderDetails copy the confirm URL and total into the order body. verifyCart
 * fetches the cart again and either queues a purchase order status job or posts a StatusMessage on
 * the EventBus. By default the redirect and intent hooks do nothing and startPayment reports an
 * error.
 */
package app.checkout.payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.jobs.PurchaseOrderStatusJob;
import app.api.CacheProvider;
import app.api.ServiceLocator;
import org.greenrobot.eventbus.EventBus;
import app.events.StatusMessage;
import app.helpers2.RequestStatus;

import com.stripe.android.model.PaymentMethod;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.PurchaseOrderCallback;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.CartContext;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Callback;
import retrofit2.Response;


import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Holds the order data of a checkout payment method.
 */
public abstract class
CheckoutPaymentMethod implements Serializable {
    public static final int index;
    public final int iconRes;
    public final int titleRes;
    /**
     * Each instance gets its own body; subclasses write addresses, tokens and PayPal options into
     * it before it is passed to a PaymentCallback.
     */
    public PurchaseOrderBody orderBody = new PurchaseOrderBody();
    public CartBackend cart;
    /**
     * total, coupon, payConfirmUrl and cartId are assigned together only through setOrderDetails.
     */
    public BigDecimal total;
    // Nullable
    public Coupon coupon;
    public String payConfirmUrl;
    public Long cartId;
    public boolean enabled;

    static {
        index = 0;
    }

    public CheckoutPaymentMethod(int titleRes, int iconRes) {
        // Both address maps start out empty so the Google Pay fill helpers can write into them.
        // The iDEAL and PayPal prepare methods may replace them with other maps, or with null.
        orderBody.shipping.fullAddress = new HashMap<>();
        orderBody.payment.fullAddress = new HashMap<>();

        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * The app-scheme billing redirect for a cart, for example cart 42 gives a URL ending in
     * "billing?cart_id=42". The onRedirect overrides look for "billing" in the URI they receive.
     */
    public static String billingUrl(long cartId) {
        return "shoppayment2://shop.example/billing?cart_id=" + cartId;
    }

    public abstract void prepare(
            BigDecimal total,
            Coupon coupon,
            String payConfirmUrl,
            Long cartId,
            AddressFormat addressFormat,
            AddressCheckListener listener);

    /**
     * Final, so every subclass gets its figures the same way. It does not store the cart;
     * startPayment in the iDEAL and PayPal methods needs setCart to have been called.
     */
    public final void prepareForCart(
            CartBackend cart,
            AddressFormat addressFormat,
            AddressCheckListener listener) {

        if (cart != null) {
            prepare(
                    cart.total_amount,
                    cart.coupon_discount,
                    billingUrl(cart.id),
                    cart.id,
                    addressFormat,
                    listener);
        } else {
            // Without a cart, the total is zero and the coupon, confirm URL and cart id are null,
            // but the address format and listener are still passed on.
            prepare(BigDecimal.valueOf(0), null, null, null, addressFormat, listener);
        }
    }

    public void onRedirect(Uri redirectUri, PurchaseOrderFull purchaseOrder) {
    }

    public void onIntentResult(Intent data) {
    }

    /**
     * Reads the cart field, not cartId, so it returns null until setCart has been given a cart.
     * GooglePayMethod overrides this.
     */
    public Long getCartId() {
        if (cart != null) {
            return cart.id;
        } else {
            return null;
        }
    }

    /**
     * Fails at once; a method that can start a payment overrides this.
     */
    public void startPayment(PurchaseOrderCallback callback, Context context) {
        callback.onError();
    }

    /**
     * A null cart is stored, but the order details from an earlier cart are left as they were.
     */
    public final void setCart(CartBackend cart) {
        this.cart = cart;
        if (cart != null) {
            setOrderDetails(cart.total_amount, cart.coupon_discount, billingUrl(cart.id), cart.id);
        }
    }

    /**
     * Keeps the body's pay_confirm_url and seen_total in step with the fields they come from.
     */
    public final void setOrderDetails(BigDecimal total,
                                      Coupon coupon,
                                      String payConfirmUrl,
                                      Long cartId) {
        this.total = total;
        this.coupon = coupon;
        this.payConfirmUrl = payConfirmUrl;
        this.cartId = cartId;
        this.orderBody.pay_confirm_url = payConfirmUrl;
        this.orderBody.seen_total = total;
    }

    /**
     * Does nothing while getCartId() is null. An unsuccessful HTTP response is ignored. A missing
     * body posts a StatusMessage with null values, and a network failure posts Status.Unknown.
     */
    public final void verifyCart() {
        if (getCartId() != null) {
            RequestStatus.createRestInterface()
                    .getCart(getCartId(), CartContext.CHECKOUT)
                    .enqueue(new Callback<CartBackend>() {
                        @Override
                        public void onResponse(retrofit2.Call<CartBackend> call, Response<CartBackend> response) {
                            if (response.isSuccessful()) {
                                CartBackend cart = response.body();
                                if (cart != null) {
                                    // The job is keyed by the cart's purchase order id, converted
                                    // to a string.
                                    ServiceLocator.get(CoreApplication.instance, CacheProvider.class).cache()
                                            .addJobInBackground(new PurchaseOrderStatusJob(String.valueOf(cart.purchase_order_id)));
                                } else {
                                    int index = CheckoutPaymentMethod.index;
                                    Log.w("j", "No valid response from getCart!");
                                    EventBus.getDefault().post(new StatusMessage(null, null));
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<CartBackend> call, Throwable t) {
                            EventBus.getDefault().post(new StatusMessage(Status.Unknown, null));
                        }
                    });
        }
    }

    /**
     * Receives a payment token as a string or a Stripe PaymentMethod.
     */
    public interface PaymentTokenListener {
        void onToken(String token);

        void onPaymentMethod(PaymentMethod paymentMethod);
    }

    /**
     * Gets the finished order body, or an error. IdealSourceCallback stores a
     * PurchaseOrderCallback in a field of this type.
     */
    public interface PaymentCallback {
        void onOrderBody(PurchaseOrderBody orderBody);

        void onError();
    }

    /**
     * Address check result listener.
     */
    public interface AddressCheckListener {
        /**
         * isAddressReady is false when prefill data is missing, an address check fails, or a
         * format request fails.
         */
        void onAddressChecked(CheckoutPaymentMethod method, boolean isAddressReady);
    }

}
