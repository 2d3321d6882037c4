/*
 * Google Pay payment method. prepare records the order figures and address format and reports the
 * address ready at once, because the addresses arrive later from Google Pay. When the Google Pay
 * sheet returns, onIntentResult turns the PaymentData JSON into a Stripe source, and
 * AnswerPickerAdapter receives the result. fillOrderAddresses fetches per-country address formats
 * and maps Google's shipping and billing addresses into the order body through fillShippingAddress
 * and putAddressField. Static helpers format a shipping address for display and map Stripe billing
 * details into an address map.
 */
package app.checkout.payment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;


import checkout.GooglePayHelper;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.Address;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;

import retrofit2.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayMethod extends CheckoutPaymentMethod {
    public static final int index;
    /**
     * Set by prepare. fillOrderAddresses uses it as the shipping format when the per-country
     * request fails.
     */
    public AddressFormat addressFormat;

    static {
        index = 0;
    }

    public GooglePayMethod() {
        super(R.string.android_pay, R.drawable.google_pay);
    }

    /** The Google Pay result's payment data as JSON, or null when the intent carries none. */
    @Nullable
    public static String getPaymentData(Intent data) {
        PaymentData paymentData = PaymentData.getFromIntent(data);
        return paymentData == null ? null : paymentData.toJson();
    }

    /**
     * Simple format method for the address. Takes a PaymentData intent result.
     */
    @Nullable
    public static String formatShippingAddress(Intent data) {
        // Any failure, including an intent without payment data or JSON without a shipping
        // address, is caught and gives null. On success the text has four lines: name, then
        // address1 and address2, then locality and postalCode, then countryCode.
        PaymentData paymentData = PaymentData.getFromIntent(data);
        JSONObject paymentDataJson = null;
        try {
            paymentDataJson = new JSONObject(paymentData.h);
            GooglePaymentMethod googlePaymentMethod = ApiClient.GSON.fromJson(
                    paymentDataJson.toString(),
                    GooglePaymentMethod.class);
            return googlePaymentMethod.shippingAddress.name
                    + "\n"
                    + googlePaymentMethod.shippingAddress.address1
                    + " " + googlePaymentMethod.shippingAddress.address2
                    + "\n"
                    + googlePaymentMethod.shippingAddress.locality
                    + " " + googlePaymentMethod.shippingAddress.postalCode
                    + "\n"
                    + googlePaymentMethod.shippingAddress.countryCode;
        } catch (Exception e) {
            Log.e("f", "JSONException", e);
        }
        return null;
    }

    /**
     * Construct Google Pay fields for billing address based on the selected payment method token.
     */
    public static void fillBillingAddress(AddressFormat addressFormat,
                                          Map<String, String> fullAddress,
                                          PaymentMethod.BillingDetails billingDetails) {
        // The map is cleared first so it holds only these billing details. Mapping fields that
        // share one format key are joined by putAddressField.
        fullAddress.clear();
        EnumSet<AddressMappingField> addressMappingFields = EnumSet.allOf(AddressMappingField.class);
        for (AddressMappingField mappingField : addressMappingFields) {
            Objects.toString(mappingField);
            // A mapping field is skipped when the address format has no key for it.
            String field = GooglePayHelper.findGooglePayFieldKey(addressFormat, mappingField);
            if (field != null) {
                switch (mappingField) {
                    case NAME:
                        putAddressField(field,
                                billingDetails.name,
                                fullAddress);
                        break;
                    case STREET:
                        // Without a Stripe address, the street and other address parts are written
                        // as empty strings.
                        putAddressField(field,
                                billingDetails.address != null ? billingDetails.address.getLine1() : "",
                                fullAddress);
                        break;
                    case STREET2:
                        putAddressField(field,
                                billingDetails.address != null ? billingDetails.address.getLine2() : "",
                                fullAddress);
                        break;
                    case POSTAL_CODE:
                        putAddressField(field,
                                billingDetails.address != null ? billingDetails.address.getPostalCode() : "",
                                fullAddress);
                        break;
                    case CITY:
                        putAddressField(field,
                                billingDetails.address != null ? billingDetails.address.getCity() : "",
                                fullAddress);
                        break;
                    case STATE:
                        putAddressField(field,
                                billingDetails.address != null ? billingDetails.address.getState() : "",
                                fullAddress);
                        break;
                    case COUNTRY_CODE:
                        putAddressField(field,
                                billingDetails.address != null && billingDetails.address.getCountryCode() != null
                                        ? billingDetails.address.getCountryCode().getValue() : "",
                                fullAddress);
                        break;
                    case PHONE_NUMBER:
                        putAddressField(field,
                                billingDetails.phone,
                                fullAddress);
                        break;
                    // Email is never written here; fillOrderAddresses adds it with its own key.
                    case EMAIL_ADDRESS:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Construct Google Pay fields for shipping address based on the data retrieved from the
     * PaymentData intent.
     */
    public static void fillShippingAddress(AddressFormat addressFormat,
                                           Map<String, String> fullAddress,
                                           Address shippingAddress) {
        // Cleared for the same reason as in fillBillingAddress. Here the values come from a Google
        // Pay address, and it is used for both shipping and billing.
        fullAddress.clear();
        EnumSet<AddressMappingField> addressMappingFields = EnumSet.allOf(AddressMappingField.class);
        for (AddressMappingField mappingField : addressMappingFields) {
            Objects.toString(mappingField);
            String field = GooglePayHelper.findGooglePayFieldKey(addressFormat, mappingField);
            if (field != null) {
                switch (mappingField) {
                    case NAME:
                        putAddressField(field,
                                shippingAddress.name,
                                fullAddress);
                        break;
                    case STREET:
                        putAddressField(field,
                                shippingAddress.address1,
                                fullAddress);
                        break;
                    case STREET2:
                        putAddressField(field,
                                shippingAddress.address2 + shippingAddress.address3,
                                fullAddress);
                        break;
                    case POSTAL_CODE:
                        putAddressField(field,
                                shippingAddress.postalCode,
                                fullAddress);
                        break;
                    case CITY:
                        putAddressField(field,
                                shippingAddress.locality,
                                fullAddress);
                        break;
                    case STATE:
                        putAddressField(field,
                                shippingAddress.administrativeArea,
                                fullAddress);
                        break;
                    case COUNTRY_CODE:
                        putAddressField(field,
                                shippingAddress.countryCode,
                                fullAddress);
                        break;
                    case PHONE_NUMBER:
                        putAddressField(field,
                                shippingAddress.phoneNumber,
                                fullAddress);
                        break;
                    case EMAIL_ADDRESS:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Autocomplete field with new token if needed
     */
    public static void putAddressField(String field, String value, Map<String, String> fullShippingAddress) {
        // Two mapping fields that map to the same key share one entry, joined by a space. For
        // example, with STREET "Main 1" and then STREET2 "Apt 2" under one key, the entry becomes
        // "Main 1 Apt 2".
        if (fullShippingAddress.containsKey(field)) {
            String oldvalue = fullShippingAddress.get(field);
            String newvalue = oldvalue + " " + value;
            fullShippingAddress.put(field, newvalue);
        } else {
            fullShippingAddress.put(field, value);
        }
    }

    @Override
    public final void prepare(BigDecimal total,
                              Coupon coupon,
                              String payConfirmUrl,
                              Long cartId,
                              AddressFormat addressFormat,
                              AddressCheckListener listener) {

        // The address format is stored only after setOrderDetails, and the listener is called
        // last, synchronously.
        setOrderDetails(total, coupon, payConfirmUrl, cartId);

        this.addressFormat = addressFormat;

        // Always reports ready, because no address check is done before Google Pay supplies the
        // addresses.
        listener.onAddressChecked(this, true);
    }

    @Override
    public final void onIntentResult(Intent intentData) {
        // A result without payment data returns without any callback.
        PaymentData paymentData = PaymentData.getFromIntent(intentData);
        if (paymentData == null) {
            return;
        }

        try {
            JSONObject paymentDataJson = new JSONObject(paymentData.h);
            // The Stripe client is built from the application context and a string resource, not
            // from an activity context.
            com.stripe.android.Stripe stripe = new com.stripe.android.Stripe(CoreApplication.instance,
                    CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
            // Source creation is asynchronous. AnswerPickerAdapter gets this method and the parsed
            // JSON to finish the order.
            stripe.createSource(SourceParams.createCardParamsFromGooglePay(paymentDataJson),
                    new AnswerPickerAdapter(this, paymentDataJson));
        } catch (JSONException e) {
            Log.e("f", "JSONException", e);
        }
    }

    @Override
    public final void onRedirect(Uri redirectUri, PurchaseOrderFull purchaseOrder) {
        // Check if the redirection was OK
        if (redirectUri.toString().contains("billing")) {
            // Only redirects whose URI contains "billing" trigger a new cart check.
            verifyCart();
        }
    }

    @Override
    public final Long getCartId() {
        // Returns the cartId set by setOrderDetails, so verifyCart works here even when setCart
        // was never called.
        return cartId;
    }

    /**
     * Runs up to two blocking execute() network calls, so it must not run on Android's main
     * thread. It writes into the given order body, not necessarily this.orderBody.
     */
    public final void fillOrderAddresses(GooglePaymentMethod googlePaymentMethod,
                                         PurchaseOrderBody orderBody) {

        // The format from prepare is the fallback when the shipping country's format cannot be
        // fetched.
        AddressFormat shippingAddressFormat =
                GooglePayMethod.this.addressFormat;

        try {
            Response<AddressFormat> shippingAddressFormatResponse = ApiClient
                    .getInstance()
                    .getService()
                    .getAddressFormat(googlePaymentMethod.shippingAddress.countryCode)
                    .execute();

            if (shippingAddressFormatResponse.isSuccessful()) {
                // An unsuccessful response keeps the fallback format. An IOException does the
                // same.
                shippingAddressFormat = shippingAddressFormatResponse.body();
            }
        } catch (IOException e) {
            // Keep the current address format
        }

        // The billing format falls back to the shipping format
        AddressFormat billingAddressFormat = shippingAddressFormat;

        // A billing format is fetched only when Google Pay supplied a billing address. Otherwise
        // the billing format stays equal to the shipping format.
        if (googlePaymentMethod.paymentMethodData != null
                && googlePaymentMethod.paymentMethodData.info != null
                && googlePaymentMethod.paymentMethodData.info.billingAddress != null) {
            try {
                Response<AddressFormat> billingAddressFormatResponse = ApiClient
                        .getInstance()
                        .getService()
                        .getAddressFormat(googlePaymentMethod
                                .paymentMethodData.info.billingAddress.countryCode)
                        .execute();
                if (billingAddressFormatResponse.isSuccessful()) {
                    billingAddressFormat = billingAddressFormatResponse.body();
                }
            } catch (IOException e) {
                // Keep the shipping address format
            }
        }

        // Clears and refills the shipping map in place, using the shipping country's format.
        fillShippingAddress(
                shippingAddressFormat,
                orderBody.shipping.fullAddress,
                googlePaymentMethod.shippingAddress);

        // The email key is looked up once in the shipping format and used for both the shipping
        // and billing maps.
        String googlePayEmailFieldKey = GooglePayHelper.findGooglePayFieldKey(
                shippingAddressFormat,
                AddressMappingField.EMAIL_ADDRESS);

        orderBody.shipping.fullAddress.put(googlePayEmailFieldKey, googlePaymentMethod.email);

        if (googlePaymentMethod.paymentMethodData != null
                && googlePaymentMethod.paymentMethodData.info != null
                && googlePaymentMethod.paymentMethodData.info.billingAddress != null) {

            fillShippingAddress(
                    billingAddressFormat,
                    orderBody.payment.fullAddress,
                    googlePaymentMethod.paymentMethodData.info.billingAddress);
            orderBody.payment.fullAddress.put(
                    googlePayEmailFieldKey, googlePaymentMethod.email);

            // The billing address's phone number is written into the shipping map, under the phone
            // key from the billing format.
            orderBody.shipping.fullAddress.put(
                    GooglePayHelper.findGooglePayFieldKey(
                            billingAddressFormat,
                            AddressMappingField.PHONE_NUMBER),
                    googlePaymentMethod.paymentMethodData.info.billingAddress.phoneNumber);
        } else {
            // With no billing address, the payment map becomes the same map object as the shipping
            // map, so a later change to one shows in the other.
            orderBody.payment.fullAddress = orderBody.shipping.fullAddress;
        }
    }
}
