package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionPlan;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.PutCartItem;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.ApiClient;

import java.math.BigDecimal;
import java.util.Currency;

import app.callbacks.PriceFormatter;
import app.clicks2.DispatchingClickListener;
import app.clicks2.SwitchClickListener;
import app.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Cart checks and cart updates shared by the cart, upselling and checkout screens: whether a
 * cart's shipping address is complete, whether it can go to checkout, and the PUT requests that
 * change its ice packs or an item's quantity. CartSyncBuilder renders a cart or an order into the
 * cart summary layout.
 */
public final class AddressValidator {
    private static final String TAG = "AddressValidator";

    private AddressValidator() {
    }

    /** Receives the progress and the result of a cart update. */
    public interface CartCallback {
        void showLoading();

        void hideLoading();

        void onCartUpdated(CartBackend cart);
    }

    /** The overview screen's cart callback. */
    public interface CheckoutAddressesActionListener extends CartCallback {
    }

    /** Actions of one cart row in the carts overview. */
    public interface CartListener {
        void onIcePackInfo();

        void loadCart(boolean replace);
    }

    /** The ice pack section of the cart screen. */
    public interface IcePackListener {
        void onInfoClicked();

        void onIcePackAccepted(boolean refreshCartQuote);

        /**
         * The ice pack toggle was flipped on a row without prices: the cart is shown again
         * without a new quote, since no price changed.
         */
        default void onIcePacksChecked(boolean checked) {
            onIcePackAccepted(false);
        }
    }

    /** The ice pack section of the upselling screen. */
    public interface IcePackCallback {
        void onInfoClicked();

        void onAcceptChanged(boolean accepted);
    }

    public interface UnavailableVintageListener {
        void onVintageRemoved(Long id);
    }

    public interface MapClickListener {
        void onMapClick(LatLng latLng);
    }

    // ---- messages ------------------------------------------------------------------------------

    /** Shows the server's message, or the generic error when there is none. */
    public static void showError(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.something_went_wrong_please_try_again_later);
        }
        if (activity instanceof FragmentActivity) {
            MessageHelper.showSnackbar((FragmentActivity) activity, message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showErrorMessage(Activity activity) {
        showError(activity, null);
    }

    // ---- checks --------------------------------------------------------------------------------

    public static boolean isEmptyCart(CartBackend cart) {
        return cart == null || cart.items == null || cart.items.isEmpty() || cart.total_bottle_count <= 0;
    }

    /** A merchant that is missing or hidden cannot be browsed from the cart. */
    public static boolean isBrowseDisabled(CartBackend cart) {
        return cart == null || cart.merchant == null || cart.merchant.hidden;
    }

    /** Recommendation bands need items to recommend against and a merchant to browse. */
    public static boolean supportsBands(CartBackend cart) {
        return !isEmptyCart(cart) && !isBrowseDisabled(cart);
    }

    public static boolean canCheckout(CartBackend cart) {
        return !isEmptyCart(cart) && cart.valid && CartCounter.isMerchantActive(cart.merchant);
    }

    /** Shopping on needs a shipping country, since prices depend on it. */
    public static boolean canContinueShopping(CartBackend cart) {
        return cart != null && !TextUtils.isEmpty(cart.shipping_country);
    }

    /** Shipping is unknown until the cart has a destination. */
    public static boolean shouldHideShipping(CartBackend cart) {
        return cart == null || TextUtils.isEmpty(cart.shipping_country) || cart.shipping_amount == null;
    }

    /** A typed value replaces the stored one only when it is non-empty and differs from it. */
    public static boolean shouldApply(String value, String stored) {
        return !TextUtils.isEmpty(value) && !value.equals(stored);
    }

    public static boolean hasAddressChanged(CartBackend cart, String state, String zip, String country) {
        if (cart == null) {
            return true;
        }
        return shouldApply(state, cart.shipping_state)
                || shouldApply(zip, cart.shipping_zip)
                || (!TextUtils.isEmpty(country) && !country.equalsIgnoreCase(cart.shipping_country));
    }

    /**
     * Rates can be fetched once the country and zip are known, and the state too when the cart
     * already ships to one.
     */
    public static boolean isValid(CartBackend cart, String state, String zip, String country) {
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(zip)) {
            return false;
        }
        return cart == null || TextUtils.isEmpty(cart.shipping_state) || !TextUtils.isEmpty(state);
    }

    // ---- cart updates --------------------------------------------------------------------------

    /**
     * Sends the cart with the ice pack choice and hands the server's cart to the callback.
     *
     * @param silent no progress is shown
     * @param then   runs after a successful update, may be null
     */
    public static void syncCart(final Activity activity, final CartCallback callback, final CartBackend cart,
                                boolean icePack, final boolean silent, final Runnable then) {
        if (cart == null || cart.id == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (activity instanceof FragmentActivity) {
                CoreApplication.showNoInternetSnackbar((FragmentActivity) activity);
            }
            return;
        }
        String coupon = cart.coupon_discount != null ? cart.coupon_discount.code : null;
        PutCartBody body = new PutCartBody(coupon, cart.shipping_country, cart.shipping_state, icePack,
                cart.shipping_zip, cart.carrier_service_system_id, cart.pickup_location_id);
        if (!silent) {
            callback.showLoading();
        }
        ApiClient.getService().updateCart(cart.id, body, CartCounter.getCartId(), null, null)
                .enqueue(new UpdateCallback(activity, callback, silent, then));
    }

    public static void updateCart(Activity activity, CartCallback callback, CartBackend cart,
                                  boolean icePack, boolean silent, Runnable then) {
        syncCart(activity, callback, cart, icePack, silent, then);
    }

    public static void validateCart(Activity activity, CartCallback callback, CartBackend cart,
                                    boolean icePack, boolean silent, Runnable then) {
        syncCart(activity, callback, cart, icePack, silent, then);
    }

    public static void showCheckoutDialog(Activity activity, CartCallback callback, CartBackend cart,
                                          boolean icePack, boolean silent, Runnable then) {
        syncCart(activity, callback, cart, icePack, silent, then);
    }

    /** Sets the bottle count of one cart item; a count of zero removes it. */
    public static void updateCartItem(Activity activity, CartCallback callback, long cartId,
                                      CartItemBackend cartItem, CheckoutPriceBackend price, int quantity) {
        if (cartItem == null) {
            return;
        }
        Long itemId = cartItem.getItemId() != null ? cartItem.getItemId() : cartItem.id;
        if (itemId == null) {
            return;
        }
        Long priceId = price != null ? price.id : (cartItem.price != null ? cartItem.price.id : null);
        callback.showLoading();
        ApiClient.getService().updateCartItem(cartId, itemId, new PutCartItem(priceId, quantity))
                .enqueue(new UpdateCallback(activity, callback, false, null));
    }

    public static void launchCheckout(Activity activity, CartCallback callback, long cartId,
                                      CartItemBackend cartItem, CheckoutPriceBackend price, int quantity) {
        updateCartItem(activity, callback, cartId, cartItem, price, quantity);
    }

    private static final class UpdateCallback implements retrofit2.Callback<CartBackend> {
        private final Activity activity;
        private final CartCallback callback;
        private final boolean silent;
        private final Runnable then;

        UpdateCallback(Activity activity, CartCallback callback, boolean silent, Runnable then) {
            this.activity = activity;
            this.callback = callback;
            this.silent = silent;
            this.then = then;
        }

        @Override
        public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
            if (!silent) {
                callback.hideLoading();
            }
            CartBackend updated = response.body();
            if (!response.isSuccessful() || updated == null) {
                Log.w(TAG, "cart update: HTTP " + response.code());
                showErrorMessage(activity);
                return;
            }
            CartCounter.updateCart(updated);
            callback.onCartUpdated(updated);
            if (then != null) {
                then.run();
            }
        }

        @Override
        public void onFailure(Call<CartBackend> call, Throwable error) {
            if (!silent) {
                callback.hideLoading();
            }
            Log.w(TAG, "cart update", error);
            showErrorMessage(activity);
        }
    }

    // ---- summary view --------------------------------------------------------------------------

    /**
     * Renders a cart, or a placed order, into the cart summary layout: merchant, bottle count,
     * subtotal, shipping, taxes, discounts, ice packs and totals. Each section is shown only when
     * its include flag is set and the cart has a value for it.
     */
    public static final class CartSyncBuilder {
        public final Context context;
        public final Activity activity;
        public final View view;

        public ShipTo shipTo;
        public ScanSource source;
        public boolean completeOnSwipeRefresh;
        public boolean handleNetworkUnavailable = true;

        public RecyclerView.Adapter<?> vintageAdapter;
        public boolean hasUnavailableVintages;
        /** Set by update: the cart can go to checkout. */
        public boolean checkoutEnabled;

        public boolean isPlusActive;
        public PlusSubscription plusSubscription;
        public PlusSubscriptionPlan plusPlan;
        public boolean plusUpdated;
        /** The cart total with the Plus plan added, computed again when the subscription or the cart total changes. */
        public BigDecimal plusCache;
        /** The cart total that plusCache was computed from. */
        private BigDecimal plusCacheBase;

        public boolean includeShipping = true;
        public boolean includeTaxes = true;
        public boolean includePlus = true;
        public boolean includeCoupon = true;
        public boolean includeSummary = true;

        private TextView merchantName;
        private TextView merchantShipsTo;
        private TextView itemsInCart;
        private RecyclerView detailedItems;
        private View detailedItemsDivider;
        private View subtotalContainer;
        private TextView subtotal;
        private View shippingContainer;
        private TextView shipping;
        private View shippingMessageContainer;
        private TextView shippingMessage;
        private View taxContainer;
        private TextView tax;
        private View discountContainer;
        private TextView discountValue;
        private View promoDiscountContainer;
        private TextView promoDiscount;
        private View icePacksContainer;
        private TextView icePacksPrice;
        private View warningContainer;
        private TextView warningMessage;
        private View totalContainer;
        private TextView total;
        private View plusTotalContainer;
        private TextView plusTotal;

        public CartSyncBuilder(Context context, View view) {
            this.context = context;
            this.activity = context instanceof Activity ? (Activity) context : null;
            this.view = view;
            initViews();
        }

        /** Looks up the summary views; views the layout lacks stay null and are skipped. */
        public void initViews() {
            merchantName = view.findViewById(R.id.merchant_name);
            // The ships-to and bottle-count rows are layouts; their text is the row's text view.
            merchantShipsTo = view.findViewById(R.id.merchant_ships_to_message);
            ViewGroup itemsRow = view.findViewById(R.id.items_in_cart);
            itemsInCart = itemsRow != null ? (TextView) itemsRow.getChildAt(0) : null;
            detailedItems = view.findViewById(R.id.detailed_cart_items_recycler_view);
            detailedItemsDivider = view.findViewById(R.id.detailed_cart_items_divider);
            subtotalContainer = view.findViewById(R.id.subtotal_container);
            subtotal = view.findViewById(R.id.subtotal);
            shippingContainer = view.findViewById(R.id.shipping_container);
            shipping = view.findViewById(R.id.shipping);
            shippingMessageContainer = view.findViewById(R.id.shipping_message_container);
            shippingMessage = view.findViewById(R.id.shipping_message);
            taxContainer = view.findViewById(R.id.tax_container);
            tax = view.findViewById(R.id.tax);
            discountContainer = view.findViewById(R.id.discount_container);
            discountValue = view.findViewById(R.id.discount_value);
            promoDiscountContainer = view.findViewById(R.id.promo_discount_container);
            promoDiscount = view.findViewById(R.id.promo_discount);
            icePacksContainer = view.findViewById(R.id.ice_packs_container);
            icePacksPrice = view.findViewById(R.id.ice_packs_price);
            warningContainer = view.findViewById(R.id.warning_message_container);
            warningMessage = view.findViewById(R.id.warning_message);
            totalContainer = view.findViewById(R.id.total_container);
            total = view.findViewById(R.id.total);
            plusTotalContainer = view.findViewById(R.id.plus_total_container);
            plusTotal = view.findViewById(R.id.plus_total);
        }

        /** Tapping the bottle count shows or hides the item list. */
        public void initActions() {
            if (itemsInCart != null && detailedItems != null) {
                itemsInCart.setOnClickListener(v -> {
                    int visibility = detailedItems.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    detailedItems.setVisibility(visibility);
                    show(detailedItemsDivider, visibility == View.VISIBLE);
                });
            }
        }

        /** Fills the summary from a placed order: merchant, bottles and the items total. */
        public void bindOrder(PurchaseOrder order, boolean fromOrderHistory) {
            if (order == null) {
                return;
            }
            if (merchantName != null) {
                merchantName.setText(order.merchant != null ? order.merchant.name : null);
            }
            show(merchantShipsTo, false);
            setText(itemsInCart, context.getResources().getQuantityString(R.plurals.bottle_quantity, order.items_units_sum, order.items_units_sum));
            Currency currency = null;
            if (order.currency_code != null) {
                try {
                    currency = Currency.getInstance(order.currency_code);
                } catch (IllegalArgumentException unknown) {
                    Log.w(TAG, "order currency " + order.currency_code);
                }
            }
            BigDecimal sum = order.items_total_sum != null ? BigDecimal.valueOf(order.items_total_sum) : null;
            bindAmount(subtotalContainer, subtotal, sum, currency);
            bindAmount(totalContainer, total, sum, currency);
            show(shippingContainer, false);
            show(taxContainer, false);
            show(discountContainer, false);
            show(promoDiscountContainer, false);
            show(icePacksContainer, false);
            show(plusTotalContainer, false);
            // An order seen from the history keeps its shipping instructions in view.
            boolean instructions = fromOrderHistory && !TextUtils.isEmpty(order.shipping_instructions);
            show(shippingMessageContainer, instructions);
            if (instructions) {
                setText(shippingMessage, order.shipping_instructions);
            }
        }

        /** Fills the summary from the cart and decides whether checkout is possible. */
        public void update(CartBackend cart) {
            if (cart == null) {
                return;
            }
            Currency currency = cart.currency;
            if (merchantName != null && cart.merchant != null) {
                merchantName.setText(cart.merchant.name);
            }
            if (merchantShipsTo != null) {
                merchantShipsTo.setText(context.getString(R.string.cart_summary_ships_to, cart.shipping_zip != null ? cart.shipping_zip : CountryNames.getName(cart.shipping_country)));
                merchantShipsTo.setOnClickListener(new SwitchClickListener(9, this,
                        new CartZipItem(cart.shipping_country, cart.id, plusPlan)));
            }
            setText(itemsInCart, context.getResources().getQuantityString(R.plurals.bottle_quantity, cart.total_bottle_count, cart.total_bottle_count));

            bindAmount(subtotalContainer, subtotal, includeSummary ? cart.subtotal_amount : null, currency);
            bindAmount(shippingContainer, shipping,
                    includeShipping && !shouldHideShipping(cart) ? cart.shipping_amount : null, currency);
            bindAmount(taxContainer, tax, includeTaxes && !cart.items_tax_included ? cart.tax_amount : null, currency);
            bindAmount(icePacksContainer, icePacksPrice, cart.ice_pack ? cart.ice_pack_amount : null, currency);
            BigDecimal couponAmount = includeCoupon && cart.coupon_discount != null
                    && !TextUtils.isEmpty(cart.coupon_discount.code) ? cart.coupon_discount.total_amount : null;
            bindAmount(promoDiscountContainer, promoDiscount, couponAmount, currency);
            Float merchantDiscount = cart.merchant != null ? cart.merchant.discountAmount : null;
            bindAmount(discountContainer, discountValue,
                    includeCoupon && merchantDiscount != null && merchantDiscount > 0
                            ? BigDecimal.valueOf(merchantDiscount) : null, currency);
            bindAmount(totalContainer, total, cart.total_amount, currency);

            boolean shippingNote = includeShipping && !TextUtils.isEmpty(cart.shipping_message);
            show(shippingMessageContainer, shippingNote);
            if (shippingNote) {
                setText(shippingMessage, cart.shipping_message);
            }
            boolean warning = !cart.valid && !TextUtils.isEmpty(cart.invalid_message);
            show(warningContainer, warning);
            if (warning) {
                setText(warningMessage, cart.invalid_message);
            }

            boolean plus = includePlus && isPlusActive && plusPlan != null && cart.total_amount != null;
            if (plus) {
                if (plusCache == null || plusUpdated || plusCacheBase == null
                        || plusCacheBase.compareTo(cart.total_amount) != 0) {
                    BigDecimal plan = plusPlan.getSubtotalAmount() != null ? plusPlan.getSubtotalAmount() : BigDecimal.ZERO;
                    plusCache = cart.total_amount.add(plan);
                    plusCacheBase = cart.total_amount;
                    plusUpdated = false;
                }
                bindAmount(plusTotalContainer, plusTotal, plusCache, currency);
                if (plusTotalContainer != null) {
                    plusTotalContainer.setOnClickListener(new DispatchingClickListener(9, this,
                            new CartZipItem(cart.shipping_country, cart.id, plusPlan)));
                }
            } else {
                show(plusTotalContainer, false);
            }

            checkoutEnabled = canCheckout(cart) && !hasUnavailableVintages && canContinueShopping(cart);
        }

        /**
         * Shows the cart's bottles in the item list, then lets binder fill the summary.
         *
         * @param showItems  the item list is shown
         * @param showTotals the totals below it are shown
         * @param spanCount  columns of the item list
         */
        public void refresh(Runnable binder, boolean showItems, boolean showTotals, int spanCount) {
            if (!NetworkUtils.isNetworkAvailable() && handleNetworkUnavailable
                    && activity instanceof FragmentActivity) {
                CoreApplication.showNoInternetSnackbar((FragmentActivity) activity);
            }
            if (detailedItems != null) {
                detailedItems.setLayoutManager(new GridLayoutManager(context, Math.max(spanCount, 1)));
                detailedItems.setAdapter(vintageAdapter);
                detailedItems.setVisibility(showItems && vintageAdapter != null ? View.VISIBLE : View.GONE);
            }
            show(detailedItemsDivider, showItems && vintageAdapter != null);
            if (binder != null) {
                binder.run();
            }
            show(totalContainer, showTotals);
        }

        private static void show(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        private static void setText(TextView view, CharSequence text) {
            if (view != null) {
                view.setText(text);
            }
        }

        private static void bindAmount(View container, TextView view, BigDecimal amount, Currency currency) {
            show(container, amount != null);
            if (amount != null) {
                setText(view, PriceFormatter.format(amount.doubleValue(), currency));
            }
        }

        /** What a tap on the destination or the Plus total needs: where the cart ships, and the plan. */
        public static final class CartZipItem {
            private final String countryCode;
            private final Long cartId;
            private final PlusSubscriptionPlan plan;

            public CartZipItem(String countryCode, Long cartId, PlusSubscriptionPlan plan) {
                this.countryCode = countryCode;
                this.cartId = cartId;
                this.plan = plan;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public Long getCartId() {
                return cartId;
            }

            public PlusSubscriptionPlan getPlan() {
                return plan;
            }
        }
    }
}
