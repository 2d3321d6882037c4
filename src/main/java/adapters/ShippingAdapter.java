/*
 * Shows the order's shipping side as a one-row section. The row holds the shipping address,
 * optional delivery instructions and an optional edit-address link, plus the billing address when
 * it differs. The heading is chosen once, when the row is created, from whether a pickup location
 * was given. Everything else is set on each bind from the Shipping and Billing objects captured at
 * construction. The first bind that shows the edit link also records one analytics event, and a
 * per-adapter flag stops it repeating.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;

import checkout.RetryListener;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

public final class ShippingAdapter extends AdapterItem {
    public final Billing billing;
    public final boolean canEdit;
    public final String instructions;
    public final PickupLocation pickupLocation;
    public final Shipping shipping;
    public final boolean showEditAction;
    public final OrderHistoryDetailsActivity.OrderDetailsLoader.RetryCallback callback;
    /**
     * Set by the first bind that shows the edit link and never cleared, so rebinding this item
     * does not send the event again.
     */
    private boolean linkShownTracked;

    /**
     * Holds the row's views so each bind only sets text and visibility without looking them up
     * again.
     */
    public final class ShippingViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout cardInfoContainer;
        public final TextView editAddress;
        public final TextView nameAndAddress;
        public final TextView paymentAddress;
        public final LinearLayout paymentAddressContainer;
        public final LinearLayout paymentInfoContainer;
        public final TextView shippingAddressHeading;
        public final TextView shippingInstructions;

        public ShippingViewHolder(View view) {
            super(view);
            this.cardInfoContainer = (LinearLayout) view.findViewById(R.id.card_information_container);
            this.paymentInfoContainer = (LinearLayout) view.findViewById(R.id.payment_information_container);
            this.paymentAddressContainer = (LinearLayout) view.findViewById(R.id.container_payment_address);
            this.shippingAddressHeading = (TextView) view.findViewById(R.id.shipping_address_heading);
            this.nameAndAddress = (TextView) view.findViewById(R.id.nameAndAddress);
            this.shippingInstructions = (TextView) view.findViewById(R.id.shipping_instructions);
            TextView textView = (TextView) view.findViewById(R.id.edit_address);
            this.editAddress = textView;
            // ORs one more paint flag bit into the link's existing flags, so flags set by the
            // layout are kept. Because this happens when the holder is built, the styling persists
            // across binds.
            textView.setPaintFlags(textView.getPaintFlags() | 8);
            this.paymentAddress = (TextView) view.findViewById(R.id.payment_address);
        }
    }

    public ShippingAdapter(BaseAdapter2 slideshowItem, boolean canEdit, Shipping shipping, Billing billing, PickupLocation pickupLocation, String instructions, OrderHistoryDetailsActivity.OrderDetailsLoader.RetryCallback retryCallback) {
        super(slideshowItem);
        this.canEdit = canEdit;
        this.shipping = shipping;
        this.billing = billing;
        this.pickupLocation = pickupLocation;
        // showEditAction is only ever set to true, so canEdit alone decides whether the edit link
        // appears and whether the event fires.
        this.showEditAction = true;
        this.instructions = instructions;
        this.callback = retryCallback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        ShippingViewHolder shippingViewHolder = new ShippingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_shipping_item, viewGroup, false));
        // The heading is picked at creation, not on bind, so it reflects this adapter's
        // pickupLocation for every later bind of the holder.
        if (this.pickupLocation != null) {
            shippingViewHolder.shippingAddressHeading.setText(R.string.recipient_address);
            return shippingViewHolder;
        }
        shippingViewHolder.shippingAddressHeading.setText(R.string.shipping_information);
        return shippingViewHolder;
    }

    @Override
    public final int getItemCount() {
        // The section contributes exactly one row.
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ShippingViewHolder shippingViewHolder = (ShippingViewHolder) holder;
        // Card info is always GONE in this item.
        shippingViewHolder.cardInfoContainer.setVisibility(View.GONE);
        Shipping shipping = this.shipping;
        // shipping and its address are dereferenced with no null check, so both must be present
        // before binding.
        String formattedAddress = TextUtils.getFormattedAddress(shipping.address);
        shippingViewHolder.nameAndAddress.setText(formattedAddress);
        String instructions = this.instructions;
        // isEmpty treats null and "" alike, so either one hides the instructions view instead of
        // showing an empty line.
        if (!android.text.TextUtils.isEmpty(instructions)) {
            shippingViewHolder.shippingInstructions.setVisibility(View.VISIBLE);
            shippingViewHolder.shippingInstructions.setText(instructions);
        } else {
            shippingViewHolder.shippingInstructions.setVisibility(View.GONE);
        }
        // Fires once per item, and only when the edit link is shown.
        if (this.showEditAction && this.canEdit && !this.linkShownTracked) {
            this.linkShownTracked = true;
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_LINK_SHOW, "source", "order_history");
        }
        // Visibility is set on every bind so a reused holder does not keep an earlier state. The
        // click listener is attached whether or not the link is visible.
        shippingViewHolder.editAddress.setVisibility((this.showEditAction && this.canEdit) ? View.VISIBLE : View.GONE);
        shippingViewHolder.editAddress.setOnClickListener(new com.facebook.login.e_2(this, 28));
        Address address = shipping.address;
        Billing billing = this.billing;
        Address address2 = billing.address;
        // Billing details are only shown when the billing address differs from the shipping address
        boolean z = android.text.TextUtils.equals(address.name, address2.name) && android.text.TextUtils.equals(address.street, address2.street) && android.text.TextUtils.equals(address.street2, address2.street2) && android.text.TextUtils.equals(address.state, address2.state) && android.text.TextUtils.equals(address.city, address2.city) && android.text.TextUtils.equals(address.zip, address2.zip);
        LinearLayout linearLayout = shippingViewHolder.paymentInfoContainer;
        LinearLayout linearLayout2 = shippingViewHolder.paymentAddressContainer;
        // Both containers are switched together in each branch, so a reused holder cannot keep
        // half of a stale billing block.
        if (!z) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            shippingViewHolder.paymentAddress.setText(TextUtils.getFormattedAddress(billing.address));
            return;
        }
        linearLayout.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
    }
}
