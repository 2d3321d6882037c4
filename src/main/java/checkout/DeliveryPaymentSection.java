/*
 * Drives the delivery-and-payment block of the checkout page. The constructor looks up the views
 * and makes the address, instructions and card fields non-typable. When addTapListeners is set, it
 * wires taps to the in-place AddressEditor or CardEditor, or else to the form activities from
 * CheckoutFormController. formatAddress turns either paymentInfo.addressText or the address
 * format's shipping prefill into display text. updateView is run by callers after they change
 * cart, paymentInfo, addressEditor, showEditAction or instructionsLocked; it hides every part,
 * then shows only the card, address, instructions, 3DS and heading content the current data
 * supports.
 */
package checkout;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.search.AddressIntentData;
import app.analytics.AnalyticsTracker;
import cards.CardBrands;
import com.soltator.checkout.R;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Group;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import androidx.core.content.ContextCompat;
import app.checkout.payment.GooglePayMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link DeliveryPaymentSection} handles the delivery and payment part of the checkout page.
 */

public final class DeliveryPaymentSection {
    public final AppCompatActivity activity;
    public final String shippingId;
    public final String orderId;
    public final View container;
    /** 3ds info container. */
    public final View threeDsContainer;
    public final TextView headingView;
    /** Address information field. */
    public final CustomTextInputFieldWithError addressInfoField;
    /** Edit address link. */
    public final TextView editAddressLink;
    /** Delivery instructions field. */
    public final CustomTextInputFieldWithError instructionsField;
    /** Card info field. */
    public final CustomTextInputFieldWithError cardInfoField;
    /**
     * Passed to cart.show3DSInfo in updateView to decide whether the 3DS explanation block is
     * shown.
     */
    public final RemoteConfigHelper threeDsConfig;
    /** Retry listener for editing the address. */
    public RetryListener addressEditor;
    /**
     * The edit link appears only when this is true, addressEditor is set and an address is
     * displayed.
     */
    public boolean showEditAction;
    public final AddressFormat addressFormat;
    public CartBackend cart;
    /**
     * Mutable: the delivery instructions dialog writes the chosen text back into it.
     */
    public AddressIntentData paymentInfo;
    public final Long cartId;
    public final String locale;

    public DeliveryPaymentSection(AppCompatActivity activity, String itemId, String orderId, CartBackend cart, Long cartId, AddressFormat addressFormat, View container, AddressIntentData paymentInfo, String locale, boolean addTapListeners, RemoteConfigHelper remoteConfigHelper) {
        this.activity = activity;
        this.shippingId = itemId;
        this.orderId = orderId;
        this.cart = cart;
        this.cartId = cartId;
        this.addressFormat = addressFormat;
        this.container = container;
        this.paymentInfo = paymentInfo;
        this.locale = locale;
        this.threeDsConfig = remoteConfigHelper;

        headingView = container.findViewById(R.id.delivery_and_payment_heading);
        addressInfoField = container.findViewById(R.id.delivery_address_info);
        editAddressLink = container.findViewById(R.id.edit_address);
        // ORs the underline flag into the existing paint flags, so the other flags stay set.
        editAddressLink.setPaintFlags(editAddressLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        instructionsField = container.findViewById(R.id.delivery_instructions);
        instructionsField.setKeyListener(null);
        // Hidden until updateView decides the instructions can be shown.
        instructionsField.setVisibility(View.GONE);
        cardInfoField = container.findViewById(R.id.card_info);
        threeDsContainer = container.findViewById(R.id.authentication_info_3ds_container);

        // With no key listener the user cannot type into these fields. Their text changes only
        // through the tap handlers and updateView.
        addressInfoField.setKeyListener(null);
        cardInfoField.setKeyListener(null);

        // Without tap listeners the fields only display data. The instructions field gets its own
        // handler in updateView either way.
        if (addTapListeners) {
            addressInfoField.setTextInputLayoutOnClickListener(view -> {
                //Editing the address
                if (addressFormat != null && addressEditor != null) {
                    // The in-place editor is used only when both an address format and a retry
                    // listener exist. This tap passes false, while the edit link in updateView
                    // passes true.
                    new AddressEditor(this.activity, addressFormat).startAddressEditor(false, addressEditor);
                } else {
                    // The displayed address is cleared before the address form activity starts.
                    addressInfoField.setText("");
                    CheckoutFormController.startAddressForm(DeliveryPaymentSection.this.activity, addressFormat, cartId);
                }
            });

            cardInfoField.setTextInputLayoutOnClickListener(view -> {
                if (addressFormat != null && addressEditor != null) {
                    // The card editor reuses the address retry listener.
                    new CardEditor(this.activity, addressFormat, this.cartId).startCardEditor(true, addressEditor);
                } else {
                    // The fallback mirrors the address tap: clear the field, then open the card
                    // form for a result.
                    cardInfoField.setText("");
                    Intent cardForm = CheckoutFormController.makeCardFormIntent(DeliveryPaymentSection.this.activity, addressFormat, cartId);
                    // The new card comes back to the summary as the card form's result (1004).
                    this.activity.startActivityForResult(cardForm, 1004);
                }
            });

            threeDsContainer.setOnClickListener(view -> {
                // cart and locale here are the constructor arguments, so a cart assigned to the
                // field later is not the one tracked. The tap only tracks the click and opens
                // nothing.
                StoreFrontTrackingHelper.trackClickAction(cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_THREE_D_SECURE_EXPLAIN_MORE, locale);
            });
        }
    }

    /**
     * Formats the address to be displayed in one field.
     *
     * @return Formatted address, or null if not possible
     */
    public String getAddress() {
        // Gives the same result as formatAddress.
        return formatAddress();
    }

    public String formatAddress() {
        // With no payment data there is nothing to show, and updateView then hides the address
        // row.
        if (paymentInfo == null) {
            return null;
        }

        // It is possible to directly set an address string that should be displayed directly.
        if (paymentInfo.addressText != null) {
            return paymentInfo.addressText;
        }

        //Before it can be formatted, it must have prefill.shipping and display_fields.shipping.

        String formattedAddress = "";
        AddressFormat usedAddressFormat = addressFormat;

        // A format that fails CheckoutFormController.isFormatUsable also yields null.
        if (!CheckoutFormController.isFormatUsable(usedAddressFormat) || usedAddressFormat == null) {
            return null;
        }

        if (usedAddressFormat.prefill == null || usedAddressFormat.prefill.getShipping() == null ||
                usedAddressFormat.display_fields == null || usedAddressFormat.display_fields.shipping == null) {
            return null;
        }

        HashMap<String, String> shippingAddress = usedAddressFormat.prefill.getShipping().address;
        List<Group> groups = usedAddressFormat.display_fields.shipping.groups;
        StringBuilder address = new StringBuilder(formattedAddress);
        // With no groups or an empty shipping map the builder stays empty and the method returns
        // "". updateView treats that the same as null.
        if (groups != null && shippingAddress != null && !shippingAddress.isEmpty()) {
            //Take the groups one by one, and if any of the fields are there, add them to the address.
            for (Group group : groups) {
                // Only groups of type "fields" with at least one field contribute. Any other group
                // type is skipped.
                if ("fields".equals(group.type) && group.fields != null && !group.fields.isEmpty()) {
                    //append them and add a comma in between
                    String part;
                    // A single-field group uses the formatted value as is. An empty result is
                    // dropped by the isEmpty check below.
                    if (group.fields.size() == 1) {
                        String fieldName = group.fields.get(0);
                        if (shippingAddress.containsKey(fieldName)) {
                            part = CheckoutFormController.formatField(usedAddressFormat, fieldName, shippingAddress);
                        } else {
                            part = "";
                        }
                    } else {
                        // For several fields, empty formatted values are dropped before joining,
                        // so no stray ", " appears.
                        List<String> fields = new ArrayList<>();
                        for (int j = 0; j < group.fields.size(); j++) {
                            String fieldName = group.fields.get(j);
                            if (shippingAddress.containsKey(fieldName)) {
                                String value = CheckoutFormController.formatField(usedAddressFormat, fieldName, shippingAddress);
                                if (!TextUtils.isEmpty(value)) {
                                    fields.add(value);
                                }
                            }
                        }
                        part = TextUtils.join(", ", fields);
                    }

                    // Each non-empty group becomes one line. For groups [street] and [zip, city],
                    // with formatField returning "Main St 1", "1000" and "Oslo", the text is "Main
                    // St 1\n1000, Oslo\n" before trimming.
                    if (!TextUtils.isEmpty(part)) {
                        address.append(part);
                        address.append("\n");
                    }
                }
            }
        }
        // trim removes the newline left after the last line.
        return address.toString().trim();
    }

    /**
     * Updates the text and callbacks. Doesn't display the box if there's no information / nothing to show at all.
     */
    public void updateView(boolean isVisible) {
        // Starting from all hidden lets repeated calls reflect changed data. Only the parts
        // re-enabled below reappear, and the container shows only if the card or address row does.
        container.setVisibility(View.GONE);
        addressInfoField.setVisibility(View.GONE);
        editAddressLink.setVisibility(View.GONE);
        instructionsField.setVisibility(View.GONE);
        cardInfoField.setVisibility(View.GONE);

        // The tap handler is set only when the section is meant to be visible and the cart
        // supports instructions. Otherwise it is removed, so a tap does nothing.
        if (isVisible && cart != null && cart.supportsDeliveryInstructions()) {
            instructionsField.setTextInputLayoutOnClickListener(view -> {
                DeliveryInstructionsDialog dialog = new DeliveryInstructionsDialog(DeliveryPaymentSection.this.activity, shippingId, cartId, orderId, instructions ->
                {
                    instructionsField.setText(instructions);
                    paymentInfo.deliveryInstructions = instructions;
                });
                // The dialog is prefilled with the current text, and its callback writes the
                // result back into the field and the address data the order is placed with.
                dialog.show(instructionsField.getText());

                // The event is tracked only for carts that already have an id.
                if (cart.id != null) {
                    CartTrackingHelper.trackCartEvent(cart, AnalyticsTracker.AnalyticsEvent.CART_BUTTON_DELIVERY_INSTRUCTIONS);
                }
            });
        } else {
            //Make sure it's not enabled if we don't want to ever show the box.
            instructionsField.setTextInputLayoutOnClickListener(null);
        }

        boolean showedAnything = false;
        // The card row needs a customer with last-four digits, even for Google Pay.
        if (paymentInfo != null && (paymentInfo.customer != null) && !TextUtils.isEmpty(paymentInfo.customer.last4)) {
            showedAnything = true;
            cardInfoField.setVisibility(View.VISIBLE);
            CharSequence text = "";
            // Google Pay shows the method's own title and icon instead of the card digits.
            if (paymentInfo.paymentMethod instanceof GooglePayMethod) {
                cardInfoField.setText(paymentInfo.paymentMethod.titleRes);
                cardInfoField.setCompoundDrawableLeft(ContextCompat.getDrawable(activity, paymentInfo.paymentMethod.iconRes));
            } else {
                //First look in the stored paymentInfo:
                if (paymentInfo.customer != null && !TextUtils.isEmpty(paymentInfo.customer.last4)) {
                    // The ending_in string is formatted with the stored last-four digits.
                    text = activity.getString(R.string.ending_in, paymentInfo.customer.last4);
                } else {
                    //Then look in the addressFormat for brand & last4
                    if (addressFormat != null && addressFormat.fields != null && addressFormat.prefill != null && addressFormat.prefill.getBilling() != null && addressFormat.prefill.getBilling().customer != null && !TextUtils.isEmpty(addressFormat.prefill.getBilling().customer.brand) && !TextUtils.isEmpty(addressFormat.prefill.getBilling().customer.last4)) {
                        text = activity.getString(R.string.ending_in, addressFormat.prefill.getBilling().customer.last4);
                    }
                }
                cardInfoField.setText(text);
                // The icon comes from the customer's brand via CardBrands.getIcon.
                cardInfoField.setCompoundDrawableLeft(CardBrands.getIcon(paymentInfo.customer.brand));
            }
        }

        // Computed after the card row, so showedAnything reflects both parts.
        String formattedAddress = formatAddress();
        if (!TextUtils.isEmpty(formattedAddress)) {
            showedAnything = true;
            addressInfoField.setVisibility(View.VISIBLE);
            addressInfoField.setText(formattedAddress);

            if (showEditAction && addressEditor != null) {
                editAddressLink.setVisibility(View.VISIBLE);
                // Opens the editor with true, unlike the field tap, which passes false.
                editAddressLink.setOnClickListener(v -> new AddressEditor(activity, addressFormat).startAddressEditor(true, addressEditor));
            }
        }

        // The container appears if either the card row or the address row was shown.
        if (showedAnything) {
            container.setVisibility(View.VISIBLE);
        }

        //Delivery instructions only displayed if the formattedAddress was shown
        if (addressInfoField.getVisibility() == View.VISIBLE) {
            // Needs the address row visible, cart support, payment data and instructionsLocked
            // false. isVisible is not consulted here; it only controls the tap handler and the 3DS
            // block.
            if (cart != null && cart.supportsDeliveryInstructions() && paymentInfo != null && !instructionsLocked) {
                instructionsField.setVisibility(View.VISIBLE);
                // Refreshes the field from paymentInfo, so text chosen in the dialog survives a
                // later updateView.
                instructionsField.setText(paymentInfo.deliveryInstructions);
            }
        }

        // The 3DS block needs isVisible and a cart whose show3DSInfo accepts threeDsConfig.
        if (isVisible && cart != null && cart.show3DSInfo(threeDsConfig)) {
            threeDsContainer.setVisibility(View.VISIBLE);
        } else {
            threeDsContainer.setVisibility(View.GONE);
        }

        // Relay delivery switches the heading to the recipient wording. Any other delivery mode
        // result uses the delivery heading.
        if (PickupLocationFormatter.DeliveryMode.RELAY.equals(PickupLocationFormatter.getDeliveryMode(cart))) {
            headingView.setText(R.string.recipient_address_and_payment);
        } else {
            headingView.setText(R.string.delivery_and_payment);
        }
    }

    /**
     * Callers set this to true to keep the instructions field hidden whatever the cart supports.
     * It is read only in updateView.
     */
    public boolean instructionsLocked = false;
}
