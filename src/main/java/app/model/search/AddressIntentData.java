package app.model.search;

import com.soltator.jsonModels.address.Customer;
import com.stripe.android.model.PaymentMethod;

import java.io.Serializable;
import java.util.HashMap;

import app.checkout.payment.CheckoutPaymentMethod;

/**
 * What the checkout screens collect about delivery and payment, passed between them as the
 * "ARG_ADDRESS_INTENT_DATA" extra. Address maps are keyed by the address format's field keys.
 */
public class AddressIntentData implements Serializable {

    /** Billing address form values. */
    public HashMap<String, String> billingAddress;
    /** Shipping address: the delivery address entered in this checkout, else the backend's prefilled one. */
    public HashMap<String, String> shippingAddress;
    /** The address the order ships from, used as billing address when no delivery address is known. */
    public HashMap<String, String> fromAddress;
    /** The full address of the order, "email" included. */
    public HashMap<String, String> fullAddress;

    /** Subscription checkout: entered address and personal data, or the ones being updated. */
    public HashMap<String, String> mAddress;
    public HashMap<String, String> mUpdateAddress;
    public HashMap<String, String> mPersonalData;
    public HashMap<String, String> mUpdatePerson;

    /** Address text to show as is instead of one formatted from the address format. */
    public String addressText;

    /** The card form reads the shipping address under this name ("Same as delivery address"). */
    public HashMap<String, String> getDeliveryAddress() {
        return shippingAddress;
    }

    public String getAddress() {
        return addressText;
    }

    public void setAddress(String address) {
        addressText = address;
    }
    public String contactName;
    public String contactPhone;
    public String deliveryInstructions;

    public CheckoutPaymentMethod paymentMethod;
    /** The saved card (brand, expiry, last four digits). */
    public Customer customer;
    /** Google Pay's payment data, as JSON. */
    public String paymentData;
    /** Stripe billing details built from the form; not kept when the data is serialized. */
    public transient PaymentMethod.BillingDetails billingDetails;
}
