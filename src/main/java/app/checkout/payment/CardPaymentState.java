package app.checkout.payment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import checkout.CheckoutFormController;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.PurchaseOrderCallback;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Customer;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import app.model.search.AddressIntentData;

import java.math.BigDecimal;

/**
 * Paying by card through Stripe. The card becomes a Stripe payment method whose id goes with the
 * order; whether the card is charged is the backend's answer to the order, not decided here.
 */
public final class CardPaymentState extends CheckoutPaymentMethod {

    /** The order body prepared by the billing form; it is sent when the order is placed. */
    public PurchaseOrderBody purchaseOrder;

    public CardPaymentState() {
        super(R.string.credit_card, R.drawable.credit_card);
    }

    /**
     * A card method is ready when the prefill holds a stored card and a complete billing address.
     * Readiness goes to the listener; enabled stays the adapter's selection.
     */
    @Override
    public void prepare(BigDecimal total, Coupon coupon, String payConfirmUrl, Long cartId,
                        AddressFormat addressFormat, AddressCheckListener listener) {
        setOrderDetails(total, coupon, payConfirmUrl, cartId);
        Customer customer = addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.getBilling() != null
                ? addressFormat.prefill.getBilling().customer : null;
        if (customer != null && addressFormat.prefill.getBilling().address != null) {
            orderBody.payment.fullAddress = addressFormat.prefill.getBilling().address;
            orderBody.payment.stripe_token = customer.stripePaymentMethodId;
        }
        if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.getShipping() != null) {
            orderBody.shipping.fullAddress = addressFormat.prefill.getShipping().address;
        }
        listener.onAddressChecked(this, customer != null && !TextUtils.isEmpty(customer.stripePaymentMethodId)
                && CheckoutFormController.isAddressValid(addressFormat));
    }

    /** The order goes with the body the billing form prepared, else with the stored card. */
    @Override
    public void startPayment(PurchaseOrderCallback callback, Context context) {
        if (purchaseOrder != null) {
            callback.onOrderBody(purchaseOrder);
        } else if (!TextUtils.isEmpty(orderBody.payment.stripe_token)) {
            callback.onOrderBody(orderBody);
        } else {
            callback.onError();
        }
    }

    /**
     * Builds the order body of the billing form: its addresses, the delivery instructions and the card. A new card is
     * registered with Stripe first; without one, the card stored for the payer is used.
     */
    public void preparePayment(Stripe stripe, String currency, AddressIntentData data, AddressFormat addressFormat,
                               CardParams cardParams, PaymentCallback callback) {
        orderBody.payment.fullAddress = data.billingAddress;
        if (data.shippingAddress != null) {
            orderBody.shipping.fullAddress = data.shippingAddress;
        } else if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.getShipping() != null) {
            // Opened from the order summary, the form has no delivery address of its own: the
            // order ships to the saved one, as prepare() sends it.
            orderBody.shipping.fullAddress = addressFormat.prefill.getShipping().address;
        }
        orderBody.shipping_instructions = data.deliveryInstructions;
        if (cardParams == null) {
            Customer customer = addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.getBilling() != null
                    ? addressFormat.prefill.getBilling().customer : null;
            if (customer == null || TextUtils.isEmpty(customer.stripePaymentMethodId)) {
                callback.onError();
                return;
            }
            orderBody.payment.stripe_token = customer.stripePaymentMethodId;
            purchaseOrder = orderBody;
            callback.onOrderBody(orderBody);
            return;
        }
        stripe.createPaymentMethod(PaymentMethodCreateParams.createCard(cardParams), new ApiResultCallback<PaymentMethod>() {
            @Override
            public void onSuccess(@NonNull PaymentMethod paymentMethod) {
                orderBody.payment.stripe_token = paymentMethod.id;
                if (data.customer != null) {
                    data.customer.stripePaymentMethodId = paymentMethod.id;
                }
                purchaseOrder = orderBody;
                callback.onOrderBody(orderBody);
            }

            @Override
            public void onError(@NonNull Exception e) {
                callback.onError();
            }
        });
    }
}
