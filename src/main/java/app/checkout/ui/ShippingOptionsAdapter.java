/*
 * Shows a cart's carrier services as shipping options. The constructor loads them from the cart
 * and sorts them with the shared comparator. It then regroups them into standard, express and
 * other delivery modes, keeping the sorted order within each group, and logs one analytics event
 * per option. Binding delegates to PickupLocationFormatter.bind, then shows a pickup address field
 * only on the row that is the cart's chosen relay option. Row and radio clicks share one listener
 * created with code 6.
 */
package app.checkout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.callbacks2.PositionClickListener;
import app.checkout.ShippingOptionViewHolder;
import app.feed2.ActionClickListener;
import checkout.CartTrackingHelper;
import checkout.PickupLocationFormatter;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.DateUtils2;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} for a list of shipping options.
 */
public final class ShippingOptionsAdapter extends RecyclerView.Adapter<ShippingOptionViewHolder> {
    public final PickupLocationFormatter.ShippingListener listener;
    public final long cartId;
    public final boolean showPickupDetails;
    public final boolean allowRelay;

    /**
     * This is the same list object as the cart's carrier_service_details, so the sorting and
     * regrouping below reorder the cart's own list. It is null when the cart has none, which gives
     * zero rows.
     */
    public ArrayList<CarrierService> shippingOptions;
    public CartBackend cartBackend;

    public ShippingOptionsAdapter(final PickupLocationFormatter.ShippingListener listener, final long cartId,
                                  final boolean showPickupDetails, final boolean allowRelay) {
        super();
        this.listener = listener;
        this.cartId = cartId;
        this.showPickupDetails = showPickupDetails;
        this.allowRelay = allowRelay;
        loadShippingOptions();
    }

    @Override
    public int getItemCount() {
        return shippingOptions == null ? 0 : shippingOptions.size();
    }

    // Here it will load the ShippingOptions and also sort them
    public final void loadShippingOptions() {
        // A cart must exist for cartId, because its field is read two lines down without a null
        // check.
        cartBackend = CartCounter.getCart(cartId);
        PickupLocationFormatter.syncShippingOptions(cartId, allowRelay);
        shippingOptions = cartBackend.carrier_service_details;

        if(shippingOptions != null) {
            shippingOptions.sort(PickupLocationFormatter.CARRIER_SERVICE_COMPARATOR);

            List<CarrierService> standardOptions = new ArrayList<>();
            List<CarrierService> expressOptions = new ArrayList<>();
            List<CarrierService> nonStandardOrExpress = new ArrayList<>();

            // position_of_option records i after sorting but before regrouping, so it can differ
            // from the row shown. If the sort gives [express E, standard S], E is logged at 0 and
            // S at 1, yet S is displayed first.
            for (int i = 0; i < shippingOptions.size(); i++) {
                CarrierService carrierService = shippingOptions.get(i);
                if (PickupLocationFormatter.DeliveryMode.STANDARD.equals(PickupLocationFormatter.getDeliveryMode(carrierService))) {
                    standardOptions.add(carrierService);
                } else if (PickupLocationFormatter.DeliveryMode.EXPRESS.equals(PickupLocationFormatter.getDeliveryMode(carrierService))) {
                    expressOptions.add(carrierService);
                } else {
                    nonStandardOrExpress.add(carrierService);
                }

                // Null entries are tracked with empty names, zero hours and no price.
                final String carrierName = carrierService != null ? carrierService.carrierDisplayName : "";
                final String serviceType = carrierService != null ? carrierService.service_type : "";
                final long estimatedMinDeliveryTime = carrierService != null ? DateUtils2.hoursUntil(carrierService.promisedDeliveryDateFrom): 0;
                final long estimatedMaxDeliveryTime = carrierService != null ? DateUtils2.hoursUntil(carrierService.promisedDeliveryDateTo) : 0;
                final BigDecimal shippingPrice = carrierService != null && carrierService.cart_total != null ? carrierService.cart_total.shipping_amount : null;
                CartTrackingHelper.trackCartEvent(cartBackend, AnalyticsTracker.AnalyticsEvent.CHECKOUT_ALL_SHIPPING_OPTIONS,
                        "carrier_display_name", carrierName,
                        "shipping_price", shippingPrice,
                        "shipping_option", serviceType,
                        "estimated_delivery_time_min_hours", estimatedMinDeliveryTime,
                        "estimated_delivery_time_max_hours", estimatedMaxDeliveryTime,
                        "position_of_option", i);
            }

            // The list is rebuilt in place, so its size stays the same. Reloading later does not
            // notify the adapter; the caller must do that.
            shippingOptions.clear();
            shippingOptions.addAll(standardOptions);
            shippingOptions.addAll(expressOptions);
            shippingOptions.addAll(nonStandardOrExpress);
        }
    }

    @NonNull
    @Override
    public ShippingOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_shipping_option, parent, false);
        final ShippingOptionViewHolder holder = new ShippingOptionViewHolder(view);
        ActionClickListener clickListener = new ActionClickListener(6, this, holder);
        holder.itemView.setOnClickListener(clickListener);
        // The radio button handles its own taps, so it gets the same listener as the row so that
        // both act alike.
        holder.radioButton.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShippingOptionViewHolder holder, int position) {
        PickupLocationFormatter.bind(
                holder,
                shippingOptions.get(position),
                cartBackend.carrier_service_system_id,
                showPickupDetails);

        final CarrierService carrierService = shippingOptions.get(position);
        // Show the relay info button only if the shipping option is selected
        if (cartBackend.pickup_location_details != null &&
                PickupLocationFormatter.DeliveryMode.RELAY.equals(PickupLocationFormatter.getDeliveryMode(cartBackend)) &&
                cartBackend.carrier_service_system_id.equals(carrierService.carrierServiceSystemId)) {
            holder.pickupAddressInfo.setVisibility(View.VISIBLE);
            holder.pickupAddressInfo.setText(PickupLocationFormatter.format(cartBackend.pickup_location_details));

            // Set on each bind because the listener carries this row's carrier service.
            holder.pickupAddressInfo.setTextInputLayoutOnClickListener(new PositionClickListener(7, this, carrierService));
        } else {
            // Hidden in every other case so a recycled holder does not keep an address from
            // another row.
            holder.pickupAddressInfo.setVisibility(View.GONE);
        }
    }
}
