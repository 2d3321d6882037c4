/*
 * Shows a wine club subscription's delivery address, price limit and payment card as one card,
 * with taps leading to edits and to membership cancellation. onCreateViewHolder does nearly all
 * the work: it builds the address text from subscriptionInfo.shippingAddress by following the
 * group layout in addressFormat, fills the price and card fields, sets which sections are visible
 * and attaches the click listeners. onBindViewHolder refreshes only the price text, so the address
 * and card shown are those present when the holder was created. formatAddressField turns one
 * address key into display text.
 */
package app.market.bands;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WineClubSubscriptionPresenter;
import app.callbacks.PriceFormatter;
import app.listeners4.MultiActionClickListener;
import adapters.AdapterItem;
import adapters.BaseAdapter2;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.DisplayFields;
import com.soltator.jsonModels.address.FieldListEntry;
import com.soltator.jsonModels.address.Group;
import com.soltator.jsonModels.address.Shipping;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubPreviewActivity2;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import cards.CardBrandIcons;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DeliveryAdapter extends AdapterItem {
    public final AppCompatActivity activity;
    public final AddressFormat addressFormat;
    public final WineClubSubscriptionPresenter.WineClubSubscriptionListener listener;
    /**
     * Not final, so the subscription can be replaced; it is read in onCreateViewHolder and in
     * onBindViewHolder.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    public final WineClub wineClub;

    public static final class DeliveryViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextInputFieldWithError creditCardInfo;
        public final View deliverTo;
        public final View paymentOptions;
        public final CustomTextInputFieldWithError shippingAddress;
        public final CustomTextInputFieldWithError upTo;
        /**
         * A field initializer runs right after super(view), so itemView is already set when this
         * lookup happens.
         */
        public final View cancelMembership = this.itemView.findViewById(R.id.cancel_membership);

        public DeliveryViewHolder(View view) {
            super(view);
            this.deliverTo = this.itemView.findViewById(R.id.deliver_to);
            this.shippingAddress = (CustomTextInputFieldWithError) this.itemView.findViewById(R.id.shipping_address);
            this.paymentOptions = this.itemView.findViewById(R.id.payment_options);
            this.upTo = (CustomTextInputFieldWithError) this.itemView.findViewById(R.id.up_to);
            this.creditCardInfo = (CustomTextInputFieldWithError) this.itemView.findViewById(R.id.credit_card_info);
        }
    }

    public DeliveryAdapter(BaseAdapter2 parentAdapter, WineClubPreviewActivity2 activity, AddressFormat addressFormat, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubPreviewActivity2 listener) {
        super(parentAdapter);
        this.activity = activity;
        this.wineClub = wineClub;
        this.addressFormat = addressFormat;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        String string;
        DeliveryViewHolder deliveryViewHolder = new DeliveryViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.binder_deliver_to_and_payment_options, viewGroup, false));
        // The payment section is shown by default; hasPriceOption records whether the price row
        // was filled, for the fallback below.
        boolean showPaymentOptions = true;
        boolean hasPriceOption = false;
        if (this.subscriptionInfo.shippingAddress != null) {
            for (Map.Entry<String, String> entry : this.subscriptionInfo.shippingAddress.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue();
                }
            }
        }
        Map<String, String> map = this.subscriptionInfo.shippingAddress;
        DisplayFields displayFields;
        Shipping shipping;
        List<Group> groups;
        // An empty address, or a format with no display fields, shipping section or groups, leaves
        // the text null, and both address rows are then hidden.
        if (map == null || map.isEmpty() || (displayFields = this.addressFormat.display_fields) == null
                || (shipping = displayFields.shipping) == null || (groups = shipping.groups) == null) {
            string = null;
        } else {
            // One line per address group, fields of a group joined by commas
            StringBuilder builder = new StringBuilder("");
            // Each group adds one line. For example, fields [city, zip] with city "X" and an empty
            // zip give the line "X": empty parts are dropped, so no stray comma appears.
            for (Group group : groups) {
                String line = "";
                // Groups of any other type, or with no fields, add no line.
                if ("fields".equals(group.type) && group.fields != null && !group.fields.isEmpty()) {
                    if (group.fields.size() != 1) {
                        ArrayList<String> parts = new ArrayList<>();
                        for (int index = 0; index < group.fields.size(); index++) {
                            String part = formatAddressField(group.fields.get(index), map);
                            if (!TextUtils.isEmpty(part)) {
                                parts.add(part);
                            }
                        }
                        line = TextUtils.join(", ", parts);
                    } else {
                        line = formatAddressField(group.fields.get(0), map);
                        // A single field with no value becomes "", so the check below adds no
                        // blank line.
                        if (TextUtils.isEmpty(line)) {
                            line = "";
                        }
                    }
                }
                if (!TextUtils.isEmpty(line)) {
                    builder.append(line);
                    builder.append("\n");
                }
            }
            // trim drops the last newline; if every group was empty the result is "" and the
            // address rows are hidden.
            string = builder.toString().trim();
        }
        if (TextUtils.isEmpty(string)) {
            deliveryViewHolder.deliverTo.setVisibility(View.GONE);
            deliveryViewHolder.shippingAddress.setVisibility(View.GONE);
        } else {
            deliveryViewHolder.shippingAddress.setText(string);
            deliveryViewHolder.deliverTo.setVisibility(View.VISIBLE);
            deliveryViewHolder.shippingAddress.setVisibility(View.VISIBLE);
        }
        WineClubOptions wineClubOptions = this.subscriptionInfo.selectedOption;
        // The price row is filled only when the option, its price and its currency are all
        // present.
        if (wineClubOptions != null && wineClubOptions.price != null && wineClubOptions.currencyCode != null) {
            deliveryViewHolder.upTo.setText(this.activity.getString(R.string.up_to_x, new Object[]{PriceFormatter.format(wineClubOptions.price.doubleValue(), this.subscriptionInfo.selectedOption.currencyCode)}));
            // With no key listener the field cannot be typed into, so a tap reaches the layout's
            // click listener.
            deliveryViewHolder.upTo.setKeyListener(null);
            deliveryViewHolder.upTo.setTextInputLayoutOnClickListener(new com.google.android.material.datepicker.p_2(this, 28));
            hasPriceOption = true;
        }
        WineClubPayment wineClubPayment = this.subscriptionInfo.payment;
        // The card line needs both last4 and brand; it shows "ending in" and the brand's icon.
        if (wineClubPayment != null && !TextUtils.isEmpty(wineClubPayment.last4) && !TextUtils.isEmpty(this.subscriptionInfo.payment.brand)) {
            deliveryViewHolder.creditCardInfo.setText(this.activity.getString(com.soltator.checkout.R.string.ending_in, new Object[]{this.subscriptionInfo.payment.last4}));
            deliveryViewHolder.creditCardInfo.setCompoundDrawableLeft(CardBrandIcons.forBrand(this.subscriptionInfo.payment.brand));
        } else {
            // Without a card the payment section stays only if the price row was filled. For
            // example, no card but a price keeps it VISIBLE; no card and no price gives GONE.
            showPaymentOptions = hasPriceOption;
        }
        deliveryViewHolder.paymentOptions.setVisibility(showPaymentOptions ? View.VISIBLE : View.GONE);
        deliveryViewHolder.shippingAddress.setTextInputLayoutOnClickListener(new com.google.android.material.textfield.c_2(this, 28));
        deliveryViewHolder.creditCardInfo.setTextInputLayoutOnClickListener(new MultiActionClickListener(this, 6));
        deliveryViewHolder.cancelMembership.setOnClickListener(new com.google.android.material.textfield.j_2(this, 25));
        return deliveryViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeliveryViewHolder deliveryViewHolder = (DeliveryViewHolder) viewHolder;
        WineClubOptions wineClubOptions = this.subscriptionInfo.selectedOption;
        // Sets the price text again on every bind so a newer selected option shows; if the option
        // is now missing, the old text stays.
        if (wineClubOptions != null && wineClubOptions.price != null && wineClubOptions.currencyCode != null) {
            deliveryViewHolder.upTo.setText(this.activity.getString(R.string.up_to_x, new Object[]{PriceFormatter.format(wineClubOptions.price.doubleValue(), this.subscriptionInfo.selectedOption.currencyCode)}));
        }
    }

    /** Redraws the summary after its subscription info was replaced. */
    public final void updateSummary() {
        notifyChanged();
    }

    /**
     * Returns null when the key is absent or its value is null or empty, so the caller skips that
     * part.
     */
    public final String formatAddressField(String key, Map<String, String> map) {
        if (map.containsKey(key) && map.get(key) != null && !TextUtils.isEmpty(map.get(key))) {
            // A country value is looked up as a key in each entry of the format's country list,
            // and the first entry that has it gives the display text. With no matching entry, or
            // no country list, the result is null and the country is left out.
            if ("country".equals(key)) {
                AddressFormat addressFormat = this.addressFormat;
                if (addressFormat.fields != null && addressFormat.fields.containsKey("country")) {
                    FieldListEntry fieldListEntry = this.addressFormat.fields.get("country").list;
                    if (fieldListEntry != null && fieldListEntry.entries != null) {
                        for (Map<String, String> countryEntry : fieldListEntry.entries) {
                            if (countryEntry.containsKey(map.get(key))) {
                                return countryEntry.get(map.get(key));
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(map.get(key))) {
                // State values are upper-cased in the default locale; other keys are returned
                // unchanged.
                return "state".equals(key) ? map.get(key).toUpperCase(Locale.getDefault()) : map.get(key);
            }
        }
        return null;
    }
}
