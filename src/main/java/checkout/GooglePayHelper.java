/*
 * Groups the Google Pay steps of checkout as static helpers that share the app's preferences. A
 * readiness check builds a CARD payment method request and asks the Wallet PaymentsClient whether
 * the user can pay. It records the answer as the "Google Pay enabled" analytics property, then
 * calls a GooglePayCallback; prepare adds a shipping-country gate in front of it.
 * createPaymentDataRequest adds Stripe tokenization and order totals to the same CARD method, and
 * launchLoadPaymentData opens the payment sheet, whose result returns to the activity. The
 * remaining helpers gate add-to-cart behind an age confirmation, rebuild the back stack for order
 * confirmation or history, and track order placement.
 */
package checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.z0_2;
import androidx.fragment.app.FragmentActivity;

import app.model.search.AddressIntentData;
import app.analytics.AnalyticsTracker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.stripe.android.GooglePayConfig;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.IntentFactory;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.SoltatorPlusPurchaseResult;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;
import app.callbacks2.DialogClickListener;
import app.checkout.payment.CheckoutPaymentMethod;
import app.checkout.payment.GooglePayMethod;
import app.api.ServiceLocator;
import app.api.TrackerProvider;
import app.defaults.UserHelper;
import app.dispatch3.BitmaskHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for Google Pay.
 */
public final class GooglePayHelper {

    /**
     * Created lazily by getInstance. Only updateShippingOptions needs an instance; everything else
     * is static.
     */
    public static GooglePayHelper instance;

    public static GooglePayHelper getInstance() {
        if (instance == null) {
            instance = new GooglePayHelper();
        }
        return instance;
    }

    public interface GooglePayCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Has no members. AgeVerificationClickListener casts its dialog target to this type.
     */
    public interface GooglePayTag {
    }

    /**
     * Starts the readiness check for a supported shipping country; the callback, when given, hears
     * the outcome. Other countries are left without Google Pay.
     */
    public static void prepare(Activity activity, String shippingCountry, GooglePayCallback callback) {
        // An unsupported or null country fails at once, without contacting Play services.
        if (!isSupportedCountry(shippingCountry)) {
            if (callback != null) callback.onFailure();
            return;
        }
        // A null callback is replaced with a no-op, because checkReadyToPay calls the callback
        // unconditionally.
        checkReadyToPay(activity, callback != null ? callback : new GooglePayCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static boolean isSupportedCountry(String countryCode) {
        // Null is rejected here, before the lookup.
        return countryCode != null && isPaymentMethodSupported(countryCode);
    }

    /** Re-checks readiness after the cart's shipping options changed. */
    public void updateShippingOptions(Activity activity, GooglePayCallback callback) {
        // Runs the same readiness check as prepare, but without the country gate, so the callback
        // must not be null.
        checkReadyToPay(activity, callback);
    }

    public static void launchLoadPaymentData(Activity activity, PaymentDataRequest paymentDataRequest) {
        // The simple class name of the launching activity is stored before the sheet opens.
        CoreApplication.instance.getWineListPreferences().edit().putString("ARG_PAYMENT_FLOW_LAUNCHED_FROM", activity.getClass().getSimpleName()).apply();

        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(1);
        Wallet.WalletOptions walletOptions = builder.build();

        int loadPaymentDataRequestCode = 4456;
        // AutoResolveHelper delivers the outcome to the activity's onActivityResult with request
        // code 4456, so the activity must handle that code.
        AutoResolveHelper.resolveTask(Wallet.getPaymentsClient(activity, walletOptions).loadPaymentData(paymentDataRequest), activity, loadPaymentDataRequestCode);
    }

    /**
     * Checks whether the user can pay with Google Pay and reports the result to the callback.
     */
    public static void checkReadyToPay(Activity activity, final GooglePayCallback callback) {
        Wallet.WalletOptions.Builder builder = new Wallet.WalletOptions.Builder();
        builder.setEnvironment(1);
        Wallet.WalletOptions walletOptions = builder.build();

        PaymentsClient paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);

        JSONObject isReadyToPayJson;
        try {
            // Uses API version 2.0, the same version createPaymentDataRequest sends.
            isReadyToPayJson = new JSONObject().put("existingPaymentMethodRequired", true).put("apiVersion", 2).put("apiVersionMinor", 0);
            isReadyToPayJson.put("allowedPaymentMethods", new JSONArray().put(buildCardPaymentMethod()));
        } catch (JSONException e) {
            Log.e("l", "JSONException", e);
            isReadyToPayJson = new JSONObject();
        }
        String isReadyToPayRequestJson = isReadyToPayJson.toString();

        IsReadyToPayRequest isReadyToPayRequest = new IsReadyToPayRequest();
        if (isReadyToPayRequestJson == null) {
            throw new NullPointerException("isReadyToPayRequestJson cannot be null!");
        }
        isReadyToPayRequest.g = isReadyToPayRequestJson;

        Task<Boolean> boolTask = paymentsClient.isReadyToPay(isReadyToPayRequest);
        // Runs asynchronously once Play services answer. The callback is invoked from here, not
        // from checkReadyToPay itself.
        boolTask.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Boolean>() {
            @Override
            public final void onComplete(Task<Boolean> task1) {
                app.api.AnalyticsTracker tracker = ServiceLocator.get(CoreApplication.instance, TrackerProvider.class).tracker();
                try {
                    Boolean result = task1.getResult(ApiException.class);
                    // A null or false result counts as not ready.
                    if (result != null && result) {
                        // Both outcomes write the analytics property and level before the callback
                        // runs: 1 for ready and 0 otherwise.
                        tracker.setPropertyObject(1, "Google Pay enabled");
                        tracker.setLevel(1);
                        callback.onSuccess();
                    } else {
                        tracker.setPropertyObject(0, "Google Pay enabled");
                        tracker.setLevel(0);
                        callback.onFailure();
                    }
                } catch (ApiException exception) {
                    Log.e("l", "ApiException", exception);
                    tracker.setPropertyObject(0, "Google Pay enabled");
                    tracker.setLevel(0);
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Describe your app's support for the CARD payment method.
     * <p>
     * The provided properties are applicable to both an IsReadyToPayRequest and a
     * PaymentDataRequest.
     *
     * @return A CARD PaymentMethod object describing accepted cards.
     */
    public static JSONObject buildCardPaymentMethod() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        // Both raw card numbers and device tokens are accepted on six networks, and a full billing
        // address with a phone number is requested.
        parameters.put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"));
        parameters.put("allowedCardNetworks", new JSONArray().put("AMEX").put("DISCOVER").put("INTERAC").put("JCB").put("MASTERCARD").put("VISA"));
        parameters.put("billingAddressRequired", true);
        parameters.put("billingAddressParameters", new JSONObject().put("format", "FULL").put("phoneNumberRequired", true));

        jsonObject.put("parameters", parameters);
        return jsonObject;
    }

    /**
     * Called with a country code from isSupportedCountry. The loop takes the first value i of
     * z0_2._values() for which z0_2.b(i) equals the argument. No match leaves type at 19, and any
     * exception sets it to 0. The method returns true when BitmaskHelper.hasFlag(17, type) is
     * false.
     */
    public static boolean isPaymentMethodSupported(final String paymentMethod) {
        int type;
        try {
            type = 19;
            for (int i : z0_2._values()) {
                if (z0_2.b(i).equals(paymentMethod)) {
                    type = i;
                    break;
                }
            }
        } catch (Exception e) {
            type = 0;
        }

        return !BitmaskHelper.hasFlag(17, type);
    }

    public static PaymentDataRequest createPaymentDataRequest(BigDecimal totalPrice, Currency currency, String merchantName, String publishableKey) throws JSONException {

        // Stripe's GooglePayConfig supplies the tokenization spec for the publishable key. It is
        // added only here, not to the readiness request.
        JSONObject tokenizationSpecification = new GooglePayConfig(publishableKey).getTokenizationSpecification();

        JSONObject cardPaymentMethod = buildCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification);

        // The total is sent as an estimate in the given currency's code. Email and shipping
        // address are also requested from the sheet.
        String paymentDataRequestJson = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods",
                        new JSONArray().put(cardPaymentMethod)
                )
                .put("transactionInfo",
                        new JSONObject()
                                .put("totalPrice", totalPrice.toString())
                                .put("totalPriceStatus", "ESTIMATED")
                                .put("currencyCode", currency.getCurrencyCode())
                )
                .put("merchantInfo",
                        new JSONObject()
                                .put("merchantName", merchantName)
                )
                .put("emailRequired", true)
                .put("shippingAddressRequired", true)
                .toString();


        PaymentDataRequest paymentDataRequest = new PaymentDataRequest();
        if (paymentDataRequestJson == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null!");
        }

        paymentDataRequest.k = paymentDataRequestJson;
        return paymentDataRequest;
    }

    public static void showUnavailableToast(int errorCode, Context context) {
        // Builds two lines: the unavailable text, then the error code.
        String message = context.getString(R.string.google_wallet_unavailable) + "\n" + context.getString(R.string.error_code, Integer.valueOf(errorCode));
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Iterates through registered fields from the {@code addressFormat}
     * and finds the one whose Google Pay prefills contain {@code externalMandate}.
     *
     * @param addressFormat   Address format object with registered payment method field mappings.
     * @param externalMandate External mandate to look for.
     * @return Key of the matching field, or null if there is none.
     */
    public static String findGooglePayFieldKey(AddressFormat addressFormat, AddressMappingField externalMandate) {
        // A null format or field map yields null.
        if (addressFormat != null && addressFormat.fields != null) {
            for (Map.Entry<String, Field> field : addressFormat.fields.entrySet()) {
                // Fields without external prefills are skipped.
                if (field.getValue().external_prefills == null) {
                    continue;
                }

                for (AddressMappingField externalPrefill : field.getValue().external_prefills.google_pay) {
                    // If several fields list the same mandate, the first match in the map's
                    // iteration order wins.
                    if (externalMandate.equals(externalPrefill)) {
                        return field.getKey();
                    }
                }
            }
        }

        return null;
    }

    public static boolean hasPurchaseOrders() {
        User user = UserHelper.loadCurrentUser();
        // A missing user or a missing count counts as no orders.
        return user != null && user.getPurchase_order_count() != null && user.getPurchase_order_count() > 0;
    }

    public static void checkAgeVerification(FragmentActivity activity, String deliveryCountryCode, com.google.firebase.messaging.j_2 listener) {
        // Defaults to false until AgeVerificationClickListener kind 0 stores true.
        boolean isAgeVerified = CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_is_age_verified", false);

        if (!isAgeVerified) {
            int message = R.string.i_am_of_legal_drinking_age;
            // Only the exact lowercase code "us" gets the US-specific message.
            if ("us".equals(deliveryCountryCode)) {
                message = R.string.i_am_of_legal_drinking_age_us;
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(R.string.confirm_your_age);
            alertDialogBuilder.setMessage(message);
            // "Yes" hands the listener to AgeVerificationClickListener with kind 0. "No" goes to
            // DialogClickListener with the activity and kind 2.
            AlertDialog.Builder builder = alertDialogBuilder.setPositiveButton(R.string.yes, new AgeVerificationClickListener(listener, 0)).setNegativeButton(R.string.no, new DialogClickListener(activity, 2));
            // Not cancelable, so back or outside taps cannot skip the choice.
            builder.setCancelable(false);
            builder.show();
        } else {
            // Already verified users go straight to add-to-cart with the same two listener values
            // the "yes" button uses. A null listener does nothing.
            if (listener != null) {
                QuantityPickerBottomSheetDialogFragment2.ConfirmCallback callback = (QuantityPickerBottomSheetDialogFragment2.ConfirmCallback) listener.c;
                Boolean bool = (Boolean) listener.d;
                QuantityPickerBottomSheetDialogFragment2.startAddToCart(callback.outer.fragment, bool);
            }
        }
    }

    public static void startOrderConfirmation(FragmentActivity activity, CartBackend cart, PurchaseOrderBody purchaseOrderFull, PurchaseOrderFull prelimOrder, CheckoutPaymentMethod paymentMethod, long cartId, AddressIntentData paymentInfo, AddressFormat autocompleteFormat, boolean addCart, boolean askForGratis, SoltatorPlusPurchaseResult plusResult, IntentFactory intentFactory) {

        Intent orderConfirmationIntent = new Intent();
        // The target activity is named by a string, so a renamed class fails only at runtime.
        orderConfirmationIntent.setClassName(activity, "com.soltator.checkout.activities.OrderConfirmationActivity");
        orderConfirmationIntent.putExtra("purchase_order_full", prelimOrder);
        orderConfirmationIntent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        orderConfirmationIntent.putExtra("ARG_PAYMENT_METHOD", paymentMethod);
        orderConfirmationIntent.putExtra("ARG_ADDRESS_INTENT_DATA", paymentInfo);
        orderConfirmationIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", autocompleteFormat);
        orderConfirmationIntent.putExtra("ARG_PLUS_PURCHASE_ORDER", plusResult);

        // The cart is attached only when addCart is true.
        if (addCart) {
            orderConfirmationIntent.putExtra("ARG_CART_BACKEND", cart);
        }

        // askForGratis is passed under the hide-delivery-instructions key.
        orderConfirmationIntent.putExtra("ARG_HIDE_DELIVERY_INSTRUCTIONS", askForGratis);
        // Intent extras are keyed, so this replaces the cartId stored above with cart.id. cart
        // must not be null here.
        orderConfirmationIntent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        cart.storeDeliveryInstructions(purchaseOrderFull);

        // The tab intent becomes the root of a freshly cleared task and the confirmation opens on
        // top of it, so back leads to that tab. The checkout activity then finishes.
        Intent intent = intentFactory.createTabIntent(1, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivities(new Intent[]{intent, orderConfirmationIntent});
        activity.supportFinishAfterTransition();
    }

    public static void openOrderHistory(Context context, IntentFactory intentFactory) {
        // Builds the same kind of back stack as the confirmation: a tab intent at the root of a
        // cleared task, with order history above it.
        Intent tabIntent = intentFactory.createTabIntent(1, context);
        tabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.elbevik.activities.OrderHistoryActivity");
        context.startActivities(new Intent[]{tabIntent, intent});
    }

    public static void openOrderConfirmation(FragmentActivity activity, CartBackend cart, PurchaseOrderBody purchaseOrderFull, PurchaseOrderFull prelimOrder, GooglePayMethod paymentMethod, long cartId, AddressIntentData paymentInfo, AddressFormat autocompleteFormat, IntentFactory intentFactory) {
        // Shorthand with addCart and askForGratis both true and no plus result.
        startOrderConfirmation(activity, cart, purchaseOrderFull, prelimOrder, paymentMethod, cartId, paymentInfo, autocompleteFormat, true, true, null, intentFactory);
    }

    public static void trackPlaceOrder(CartBackend cart, boolean googlePayEnabled) {
        // Spent times are measured from stored start timestamps. A missing key defaults to 0, so
        // the value becomes the current epoch time in milliseconds. Both validation flags are
        // always true here, and "Coupon applied" is true whenever coupon_discount is non-null.
        CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER, new Serializable[]{"Shipping validation", true,
                "Billing validation", true,
                "Screen - Spent time", System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("activity_start_time", 0L),
                "Flow - Spent time", System.currentTimeMillis() - CoreApplication.instance.getWineListPreferences().getLong("checkout_flow_start_time", 0L),
                "Existing customer", GooglePayHelper.hasPurchaseOrders(),
                "Google Pay enabled", googlePayEnabled,
                "Coupon applied", (cart.coupon_discount != null ? true : false),
                "Cart total", cart.total_amount,
                "Cart shipping", cart.shipping_amount});
    }
}
