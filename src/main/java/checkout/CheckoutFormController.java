package checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.callbacks2.SwitchingClickListener;
import app.model.search.AddressIntentData;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.BillingAddressActivity2;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivityImpl;
import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Field;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.models.InputFieldErrorModel;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import com.soltator.views.designcomponents.ErrorMessageType;
import com.stripe.android.model.Address;
import com.stripe.android.model.PaymentMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An address form built from a country's address format: one input per field, filled from the
 * user's last address, with list fields picked on another screen. The static part holds the
 * checkout flow around the forms: starting them, checking addresses and tracking the steps.
 */
public final class CheckoutFormController {

    /** Request code of the list picker a list field opens. */
    public static final int REQUEST_PICK_LIST_ENTRY = 1001;
    private static final int REQUEST_CONFIRM_ADDRESS = 1002;
    private static final int REQUEST_ADDRESS_FORM = 1003;
    private static final int REQUEST_BILLING_FORM = 1004;

    public final Activity activity;
    public final Context context;
    public final AddressFormat addressFormat;
    /** The country the form is for; the backend checks values against it. */
    public final String countryCode;
    /** Whether a refused address goes to the confirmation screen rather than to the fields. */
    public boolean enabled = true;

    private final Map<String, CustomTextInputFieldWithError> inputs = new LinkedHashMap<>();
    /** The picked entry key of each list field. */
    private final Map<String, String> selectedKeys = new HashMap<>();
    private final Map<String, String> prefill;

    public CheckoutFormController(Activity activity, AddressFormat addressFormat, ViewGroup container) {
        this.activity = activity;
        this.context = activity;
        this.addressFormat = addressFormat;
        // The billing form holds the payer's address, the delivery form the shipping one.
        PrefillBase base = addressFormat.prefill == null ? null
                : addressFormat.prefill.getBilling() != null && activity instanceof BillingAddressActivity ? addressFormat.prefill.getBilling() : addressFormat.prefill.getShipping();
        this.prefill = base != null && base.address != null ? base.address : new HashMap<>();
        // The country of the screen's form when the user has no address there yet.
        String country = prefill.get("country");
        if (country == null && activity instanceof DeliveryAddressActivityImpl) {
            country = ((DeliveryAddressActivityImpl) activity).getSelectedCountryCode();
        } else if (country == null && activity instanceof BillingAddressActivity2) {
            country = ((BillingAddressActivity2) activity).getSelectedCountryCode();
        }
        this.countryCode = country;
        container.removeAllViews();
        if (addressFormat.fields != null) {
            for (Map.Entry<String, Field> entry : addressFormat.fields.entrySet()) {
                addInput(container, entry.getKey(), entry.getValue());
            }
        }
    }

    private void addInput(ViewGroup container, String key, Field field) {
        CustomTextInputFieldWithError input = new CustomTextInputFieldWithError(context);
        TextInputLayout layout = (TextInputLayout) input.getChildAt(0);
        layout.setHint(field.title);
        String value = prefill.get(key);
        if (field.type == Field.Type.LIST) {
            input.setKeyListener(null);
            input.setTextInputLayoutOnClickListener(new SwitchingClickListener(2, this, field, key));
            if (value != null) {
                selectedKeys.put(key, value);
                input.setText(entryLabel(field, value));
            }
        } else {
            if (value != null) {
                input.setText(value);
            }
            layout.getEditText().setOnFocusChangeListener(new AddressFieldFocusListener(this, layout, field, input, key));
        }
        inputs.put(key, input);
        container.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static String entryLabel(Field field, String key) {
        if (field.list != null && field.list.entries != null) {
            for (HashMap<String, String> entry : field.list.entries) {
                if (entry.containsKey(key)) {
                    return entry.get(key);
                }
            }
        }
        return key;
    }

    /** The value of the field: the picked key of a list field, else the typed text. */
    public String getFormValue(String key) {
        if (selectedKeys.containsKey(key)) {
            return selectedKeys.get(key);
        }
        CustomTextInputFieldWithError input = inputs.get(key);
        return input != null ? input.getText().trim() : null;
    }

    /** The input of the field key, or null when the form has no such field. */
    public CustomTextInputFieldWithError getField(String key) {
        return inputs.get(key);
    }

    /** Shows message under the field key; without such a field it goes to a snackbar. */
    public void setError(String key, String message) {
        CustomTextInputFieldWithError input = inputs.get(key);
        if (input != null) {
            showError(input, message);
        } else {
            showError(activity, message);
        }
    }

    public void showFieldError(String key, String message) {
        setError(key, message);
    }

    /** The filled fields as shown (list fields by their label), in form order, comma separated. */
    public String getDisplayAddress() {
        ArrayList<String> parts = new ArrayList<>();
        for (CustomTextInputFieldWithError input : inputs.values()) {
            String text = input.getText().trim();
            if (!text.isEmpty()) {
                parts.add(text);
            }
        }
        return TextUtils.join(", ", parts);
    }

    public String getSelectedKey(String key) {
        return selectedKeys.get(key);
    }

    /** Every field that has a value, by key. */
    public HashMap<String, String> collectFormValues() {
        HashMap<String, String> values = new HashMap<>();
        for (String key : inputs.keySet()) {
            String value = getFormValue(key);
            if (!TextUtils.isEmpty(value)) {
                values.put(key, value);
            }
        }
        return values;
    }

    public String getContactName() {
        return mappedValue(AddressMappingField.NAME);
    }

    public String getContactPhone() {
        return mappedValue(AddressMappingField.PHONE_NUMBER);
    }

    private String mappedValue(AddressMappingField mapping) {
        String key = GooglePayHelper.findGooglePayFieldKey(addressFormat, mapping);
        return key != null ? getFormValue(key) : null;
    }

    /**
     * Takes the entry picked for a list field. Returns whether the result was the picker's; the
     * caller then reloads the form when the country changed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_LIST_ENTRY) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String key = data.getStringExtra("ARG_FIELD_KEY");
            String selected = data.getStringExtra("ARG_SELECTED_KEY");
            CustomTextInputFieldWithError input = key != null ? inputs.get(key) : null;
            if (input != null && selected != null) {
                selectedKeys.put(key, selected);
                input.setText(entryLabel(addressFormat.fields.get(key), selected));
                input.removeErrorMessages();
            }
        }
        return true;
    }

    /** Marks every empty field the address needs (all but the second street line). */
    public boolean hasMissingFields() {
        String optional = GooglePayHelper.findGooglePayFieldKey(addressFormat, AddressMappingField.STREET2);
        boolean missing = false;
        for (Map.Entry<String, CustomTextInputFieldWithError> entry : inputs.entrySet()) {
            if (!entry.getKey().equals(optional) && TextUtils.isEmpty(getFormValue(entry.getKey()))) {
                showError(entry.getValue(), context.getString(R.string.error_field_required));
                missing = true;
            }
        }
        return missing;
    }

    /** Whether the form still holds the address the user used last time. */
    public boolean isAddressSaved() {
        if (prefill.isEmpty()) {
            return false;
        }
        for (String key : inputs.keySet()) {
            String value = getFormValue(key);
            if (!TextUtils.equals(TextUtils.isEmpty(value) ? null : value, prefill.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** Has the backend check the form's shipping address; the answer goes to onValidationResult. */
    public void saveCart(Long id) {
        ApiClient.getService().validateAddress(countryCode, "shipping", collectFormValues())
                .enqueue(new ShippingInfoCallback(this, id));
    }

    /** Lets the backend fill the fields that depend on this one (a postcode gives the city). */
    public void prefillFields(String fieldName, String value, boolean overwrite) {
        Map<String, String> query = new HashMap<>();
        query.put(fieldName, value);
        ApiClient.getService().getFieldsForPrefill(countryCode, query).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                Map<String, String> values = response.isSuccessful() ? response.body() : null;
                if (values == null) {
                    return;
                }
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    CustomTextInputFieldWithError input = inputs.get(entry.getKey());
                    if (input != null && (overwrite || TextUtils.isEmpty(input.getText()))) {
                        Field field = addressFormat.fields.get(entry.getKey());
                        if (field != null && field.type == Field.Type.LIST) {
                            selectedKeys.put(entry.getKey(), entry.getValue());
                            input.setText(entryLabel(field, entry.getValue()));
                        } else {
                            input.setText(entry.getValue());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
            }
        });
    }

    /**
     * The backend's answer on an address. Refused fields go to the confirmation screen (or, with
     * the confirmation off, under the fields); an accepted address moves the flow on.
     */
    public static void onValidationResult(CheckoutFormController owner, List<FieldError> errors, Long id, boolean enabled, String section) {
        Activity activity = owner.activity;
        if (errors != null && !errors.isEmpty()) {
            if (enabled) {
                Intent intent = new Intent(activity, ConfirmAddressActivity.class);
                intent.putExtra("ARG_IS_SHIPPING", "Shipping info".equals(section));
                if (id != null) {
                    intent.putExtra("ARG_SHOPPING_CART_ID", id.longValue());
                }
                intent.putExtra("ARG_DISPLAY_ADDRESS", owner.getDisplayAddress());
                intent.putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", new Gson().toJson(errors));
                intent.putExtra("ARG_LAUNCHED_FROM", section);
                activity.startActivityForResult(intent, REQUEST_CONFIRM_ADDRESS);
            } else {
                for (FieldError error : errors) {
                    CustomTextInputFieldWithError input = owner.inputs.get(error.field);
                    if (input != null) {
                        showError(input, error.message);
                    }
                }
            }
            return;
        }
        if (activity instanceof DeliveryAddressActivityImpl) {
            DeliveryAddressActivityImpl delivery = (DeliveryAddressActivityImpl) activity;
            if (delivery.getWineClubId() != null) {
                delivery.fetchShippingRates();
            } else {
                // The address is confirmed: the flow goes on from the confirmation step.
                delivery.saveShippingAddress("Address Confirmation", true);
            }
        }
    }

    // ----- Address formats -----

    /** Whether the format can show an address: it has fields and a prefill. */
    public static boolean isFormatUsable(AddressFormat format) {
        return format != null && format.fields != null && !format.fields.isEmpty() && format.prefill != null;
    }

    public static boolean hasShippingPrefill(AddressFormat format) {
        return format != null && format.prefill != null && format.prefill.getShipping() != null
                && format.prefill.getShipping().address != null && !format.prefill.getShipping().address.isEmpty();
    }

    public static boolean hasBilling(AddressFormat format) {
        return format != null && format.prefill != null && format.prefill.getBilling() != null;
    }

    /** Whether the prefilled billing address has a value for every field of the format. */
    public static boolean isAddressValid(AddressFormat format) {
        if (!hasBilling(format) || format.fields == null || format.prefill.getBilling().address == null) {
            return false;
        }
        Map<String, String> address = format.prefill.getBilling().address;
        String optional = GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STREET2);
        for (String key : format.fields.keySet()) {
            if (!key.equals(optional) && TextUtils.isEmpty(address.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** The value shown for a field: a list entry's label, else the value itself. */
    public static String formatField(AddressFormat format, String fieldName, Map<String, String> address) {
        String value = address.get(fieldName);
        Field field = format.fields != null ? format.fields.get(fieldName) : null;
        if (value == null || field == null || field.type != Field.Type.LIST) {
            return value != null ? value : "";
        }
        return entryLabel(field, value);
    }

    /** Stripe's billing details from the billing fields. */
    public static PaymentMethod.BillingDetails buildBillingDetails(AddressFormat format, Map<String, String> fields, String name) {
        Address address = new Address.Builder()
                .setLine1(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STREET)))
                .setLine2(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STREET2)))
                .setCity(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.CITY)))
                .setState(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.STATE)))
                .setPostalCode(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.POSTAL_CODE)))
                .setCountry(fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.COUNTRY_CODE)))
                .build();
        return new PaymentMethod.BillingDetails(address,
                fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.EMAIL_ADDRESS)),
                name,
                fields.get(GooglePayHelper.findGooglePayFieldKey(format, AddressMappingField.PHONE_NUMBER)));
    }

    // ----- Checks and messages -----

    /** Required delivery instructions left empty are marked, and the form scrolls to them. */
    public static boolean hasValidationErrors(CartBackend cart, View instructionsView, CharSequence instructions, View scrollView) {
        if (cart == null || !cart.isDeliveryInstructionsRequired() || !TextUtils.isEmpty(instructions)) {
            return false;
        }
        String message = instructionsView.getContext().getString(R.string.error_field_required);
        if (instructionsView instanceof CustomTextInputFieldWithError) {
            showError((CustomTextInputFieldWithError) instructionsView, message);
        } else if (instructionsView instanceof TextView) {
            ((TextView) instructionsView).setError(message);
        }
        scrollView.scrollTo(0, instructionsView.getTop());
        return true;
    }

    public static void showError(CustomTextInputFieldWithError view, String message) {
        view.enableErrorMessage(new InputFieldErrorModel(ErrorMessageType.BLOCKER, message, false, null), true);
    }

    public static void showError(Activity activity, String message) {
        MessageHelper.showSnackbar((FragmentActivity) activity, message);
    }

    // ----- Starting the forms -----

    /** Opens the shipping form for the cart, which fills itself with the user's saved address. */
    public static void startAddressForm(Activity activity, AddressFormat format, Long cartId) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (hasShippingPrefill(format)) {
            intent.putExtra("countryCode", format.prefill.getShipping().address.get("country"));
        }
        activity.startActivityForResult(intent, REQUEST_ADDRESS_FORM);
    }

    /** Opens the shipping form with the fields found so far (from a search or the location). */
    public static void startAddressForm(Activity activity, String countryCode, String currencyCode, Long cartId, Long wineClubId,
                                        AddressIntentData data, Map<String, String> fields, String launchedFrom, boolean fromLocation) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (wineClubId != null) {
            intent.putExtra("wine_club_id", wineClubId.longValue());
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", data);
        intent.putExtra("ARG_ADDRESS_PREFILL", new Gson().toJson(fields));
        intent.putExtra("ARG_ADDRESS_LOCATION_PREFILL", fromLocation);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        activity.startActivityForResult(intent, REQUEST_ADDRESS_FORM);
    }

    /** The billing and card form for the cart. */
    public static Intent makeCardFormIntent(Activity activity, AddressFormat format, Long cartId) {
        Intent intent = new Intent(activity, BillingAddressActivity.class);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        if (hasBilling(format) && format.prefill.getBilling().address != null) {
            intent.putExtra("countryCode", format.prefill.getBilling().address.get("country"));
        }
        return intent;
    }

    /** Goes on from the shipping form to the billing form; its answer comes back to the caller. */
    public static void startFlow(Activity activity, String countryCode, String currencyCode, Long cartId,
                                 AddressIntentData data, String launchedFrom, boolean paymentIssue) {
        Intent intent = new Intent(activity, BillingAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("CurrencyCode", currencyCode);
        if (cartId != null) {
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId.longValue());
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", data);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        intent.putExtra("payment_issue", paymentIssue);
        activity.startActivityForResult(intent, REQUEST_BILLING_FORM);
    }

    /** The wine club subscription's payment: the billing form, flagged when a payment failed. */
    public static void openPaymentOptions(Context context, WineClubSubscriptionInfo subscription, boolean paymentIssue) {
        Intent intent = new Intent(context, BillingAddressActivity.class);
        intent.putExtra("payment_issue", paymentIssue);
        intent.putExtra("ARG_LAUNCHED_FROM", "Subscription management");
        if (subscription.shippingAddress != null) {
            intent.putExtra("countryCode", subscription.shippingAddress.get("country"));
        }
        context.startActivity(intent);
    }

    /** The wine club subscription's delivery address, in the shipping form. */
    public static void showDeliveryInfo(Activity activity, WineClubSubscriptionInfo subscription, boolean fromLocation) {
        Intent intent = new Intent(activity, DeliveryAddressActivity.class);
        if (subscription.shippingAddress != null) {
            intent.putExtra("countryCode", subscription.shippingAddress.get("country"));
            intent.putExtra("ARG_ADDRESS_PREFILL", new Gson().toJson(subscription.shippingAddress));
        }
        intent.putExtra("ARG_ADDRESS_LOCATION_PREFILL", fromLocation);
        intent.putExtra("ARG_LAUNCHED_FROM", "Subscription management");
        activity.startActivityForResult(intent, REQUEST_ADDRESS_FORM);
    }

    // ----- Tracking -----

    public static void trackAddressConfirmationShown() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW);
    }

    /** The user moved on from one checkout screen to the next. */
    public static void trackStep(String from, String to, CartBackend cart) {
        CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_NEXT, "From", from, "To", to);
    }

    /** The user went back from a checkout screen to the one it was opened from. */
    public static void trackBackPressed(String screen, String launchedFrom, CartBackend cart) {
        CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_BACK,
                "From", screen, "To", launchedFrom != null ? launchedFrom : "");
    }
}
