package checkout;

import android.text.format.DateFormat;
import android.view.View;

import app.callbacks.PriceFormatter;
import app.checkout.ShippingOptionViewHolder;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shipping options of a cart: the kind of each carrier service (home delivery or a relay pickup
 * point), their order, their rows and the pickup point's text.
 */
public final class PickupLocationFormatter {

    private PickupLocationFormatter() {
    }

    /** The kind of a carrier service, from its service_type. */
    public enum DeliveryMode {
        STANDARD,
        EXPRESS,
        RELAY;

        public static DeliveryMode of(String serviceType) {
            if (serviceType != null) {
                for (DeliveryMode mode : values()) {
                    if (mode.name().equalsIgnoreCase(serviceType)) {
                        return mode;
                    }
                }
            }
            return null;
        }
    }

    /** Told when a shipping option row, or the pickup point of the chosen option, is tapped. */
    public interface ShippingListener {
        void onSelected(CarrierService carrierService);

        void onCarrierServiceSelected(CarrierService carrierService);
    }

    /** Cheapest first; equal prices by the earliest promised delivery. Unknowns go last. */
    public static final Comparator<CarrierService> CARRIER_SERVICE_COMPARATOR = (a, b) -> {
        int byPrice = compareNullsLast(shippingAmount(a), shippingAmount(b));
        return byPrice != 0 ? byPrice : compareNullsLast(a.promisedDeliveryDateFrom, b.promisedDeliveryDateFrom);
    };

    private static <T extends Comparable<T>> int compareNullsLast(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return a.compareTo(b);
    }

    private static BigDecimal shippingAmount(CarrierService service) {
        return service.cart_total != null ? service.cart_total.shipping_amount : null;
    }

    /** The kind of the carrier service; null for a service type that is none of the known ones. */
    public static DeliveryMode getDeliveryMode(CarrierService service) {
        return service != null ? DeliveryMode.of(service.service_type) : null;
    }

    /** The kind of the carrier service the cart has chosen; null when it has chosen none. */
    public static DeliveryMode getDeliveryMode(CartBackend cart) {
        if (cart == null || cart.carrier_service_system_id == null || cart.carrier_service_details == null) {
            return null;
        }
        for (CarrierService service : cart.carrier_service_details) {
            if (cart.carrier_service_system_id.equals(service.carrierServiceSystemId)) {
                return getDeliveryMode(service);
            }
        }
        return null;
    }

    /** Drops the relay options from the stored cart where relay pickup is not offered. */
    public static void syncShippingOptions(long cartId, boolean allowRelay) {
        CartBackend cart = CartCounter.getCart(cartId);
        if (allowRelay || cart == null || cart.carrier_service_details == null) {
            return;
        }
        List<CarrierService> services = cart.carrier_service_details;
        for (Iterator<CarrierService> it = services.iterator(); it.hasNext(); ) {
            if (getDeliveryMode(it.next()) == DeliveryMode.RELAY) {
                it.remove();
            }
        }
    }

    /** The pickup point as one line of text. */
    public static String format(PickupLocation pickupLocation) {
        if (pickupLocation == null || pickupLocation.location == null) {
            return "";
        }
        return String.format(Locale.US, "%.5f, %.5f",
                pickupLocation.location.getLatitude(), pickupLocation.location.getLongitude());
    }

    /**
     * Fills a shipping option row: carrier, promised delivery window, price (free when nothing is
     * charged) and whether it is the cart's choice. Relay rows name the pickup point only when
     * showPickupDetails.
     */
    public static void bind(ShippingOptionViewHolder holder, CarrierService service, Long selectedId, boolean showPickupDetails) {
        holder.carrierName.setText(service.carrierDisplayName);
        holder.deliveryText.setText(deliveryWindow(holder, service));
        holder.deliveryText.setVisibility(service.promisedDeliveryDateFrom == null && service.promisedDeliveryDateTo == null ? View.GONE : View.VISIBLE);
        BigDecimal amount = shippingAmount(service);
        if (amount == null || amount.signum() == 0) {
            holder.priceText.setText(R.string.free);
        } else {
            holder.priceText.setText(PriceFormatter.formatPrice(amount.doubleValue(), currencyOf(service)));
        }
        holder.radioButton.setChecked(service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedId));
        if (!showPickupDetails && getDeliveryMode(service) == DeliveryMode.RELAY) {
            holder.pickupAddressInfo.setVisibility(View.GONE);
        }
    }

    /** The currency of the stored cart that offers the service; null when none does. */
    private static java.util.Currency currencyOf(CarrierService service) {
        for (CartBackend cart : CartCounter.getCarts()) {
            if (cart.carrier_service_details != null && cart.carrier_service_details.contains(service)) {
                return cart.currency;
            }
        }
        return null;
    }

    private static String deliveryWindow(ShippingOptionViewHolder holder, CarrierService service) {
        Date from = service.promisedDeliveryDateFrom;
        Date to = service.promisedDeliveryDateTo;
        java.text.DateFormat format = DateFormat.getMediumDateFormat(holder.itemView.getContext());
        if (from != null && to != null && !from.equals(to)) {
            return format.format(from) + " – " + format.format(to);
        }
        Date date = from != null ? from : to;
        return date != null ? format.format(date) : "";
    }
}
