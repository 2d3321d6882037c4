/*
 * Keeps the signed-in user's carts in one static list that every method here reads and writes,
 * locking on the list object while walking or changing it. A background fetch on a single-thread
 * executor replaces the list, drops empty and duplicate carts, then announces the change.
 * Single-cart writes replace by id and announce the same way. Address-format lookups and the
 * pre-checkout cart reload run as asynchronous Retrofit calls that drop their answer when the
 * asking activity is finishing. Shipping-field writes are blocking per-cart PUTs that feed each
 * accepted cart back into the list, with optional reruns on network failure.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.ExplorePrice;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.retrofit.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.CartChangedEvent;
import events.CartsChangedEvent;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The shopping carts of the signed-in user, one per merchant, as last returned by the server.
 * Every screen reads the same list; changes post CartChangedEvent (count) and CartsChangedEvent
 * (list) on the EventBus.
 */
public final class CartCounter {
    private static final String TAG = "CartCounter";
    /** Merchant status of a merchant that takes orders. */
    private static final int MERCHANT_STATUS_ACTIVE = 3;

    /**
     * The class's own methods lock on this object before walking or changing it. getCarts and its
     * aliases hand out this live list, not a copy.
     */
    public static final ArrayList<CartBackend> carts = new ArrayList<>();
    /** The same list as {@link #carts}. */
    public static final ArrayList<CartBackend> cartBackends = carts;

    /** Set when the cart list must be fetched again before it is shown. */
    public static boolean shouldRefresh;
    /** Set while a prefilled address is being written into the cart. */
    public static boolean updatingCart;

    /**
     * Every member is static, so this instance carries no state of its own.
     */
    private static final CartCounter INSTANCE = new CartCounter();
    /**
     * Bound to the main looper, so runnables posted through onMainThread run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so cart fetches and runInBackground tasks run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * A boxed Long so that null can mean no active cart; set by setActiveCart and cleared by
     * release.
     */
    private static Long activeCartId;

    private CartCounter() {
    }

    public static CartCounter getInstance() {
        return INSTANCE;
    }

    // ---- the list --------------------------------------------------------------------------

    public static ArrayList<CartBackend> getCarts() {
        return carts;
    }

    /**
     * Like getCarts and cartBackends, this returns the same shared list object.
     */
    public static ArrayList<CartBackend> getCartBackends() {
        return carts;
    }

    public static ArrayList<CartBackend> cartBackends() {
        return carts;
    }

    /** The cart with this id, or null. */
    public static CartBackend getCart(long cartId) {
        // Linear scan under the list lock; the first cart with a matching id wins. After setCarts
        // or update, ids are unique in the list.
        synchronized (carts) {
            for (CartBackend cart : carts) {
                if (cart.id == cartId) {
                    return cart;
                }
            }
        }
        return null;
    }

    public static CartBackend getCartById(long cartId) {
        return getCart(cartId);
    }

    public static CartBackend findCart(long cartId) {
        return getCart(cartId);
    }

    public static CartBackend loadCart(long cartId) {
        return getCart(cartId);
    }

    /** The cart of this merchant, or null. */
    public static CartBackend getCartForMerchant(long merchantId) {
        // Ids are kept unique but merchants are not, so if two carts share a merchant the earlier
        // one in the list is returned.
        synchronized (carts) {
            for (CartBackend cart : carts) {
                if (cart.merchant_id == merchantId) {
                    return cart;
                }
            }
        }
        return null;
    }

    /** The id of this merchant's cart, or null when there is none. */
    public static Long findCartId(long merchantId) {
        CartBackend cart = getCartForMerchant(merchantId);
        return cart != null ? cart.id : null;
    }

    /** The id of this merchant's cart, or 0 when there is none. */
    public static long getShoppingCartId(com.soltator.databasemanager.vivinomodels.Merchant merchant) {
        // A null merchant and a merchant without a cart both give 0. For example, merchant 42 with
        // no cart in the list gives 0L.
        Long id = merchant != null ? findCartId(merchant.getId()) : null;
        return id != null ? id : 0L;
    }

    /** Bottles in all carts: the count on the cart badge. */
    public static int getBadgeCount() {
        // Sums bottle counts under the lock. For example, carts holding 3 and 2 bottles give 5; a
        // cart with 0 bottles adds nothing.
        int count = 0;
        synchronized (carts) {
            for (CartBackend cart : carts) {
                count += cart.total_bottle_count;
            }
        }
        return count;
    }

    /** Replaces the list with the server's answer. */
    public static void setCarts(List<CartBackend> newCarts) {
        // Clear and refill happen under one lock, so readers see either the old list or the new
        // one, never a partly filled list. A null argument leaves the list empty.
        synchronized (carts) {
            carts.clear();
            if (newCarts != null) {
                carts.addAll(newCarts);
            }
        }
        normalize(carts);
        // Events are posted on the caller's thread, which for update() is the executor thread.
        postChanged();
    }

    /** Puts cart in the list (replacing the one with the same id) and tells the screens. */
    public static void update(CartBackend cart) {
        // A null cart returns without posting any event.
        if (cart == null) {
            return;
        }
        synchronized (carts) {
            // indexOf takes no lock of its own, which is why it runs inside this block. A known id
            // keeps its position; a new cart is appended at the end. This path does not normalize,
            // so a cart with zero bottles stays listed until the next normalize.
            int index = indexOf(cart.id);
            if (index >= 0) {
                carts.set(index, cart);
            } else {
                carts.add(cart);
            }
        }
        postChanged();
    }

    public static void updateCart(CartBackend cart) {
        update(cart);
    }

    public static void storeCart(CartBackend cart) {
        update(cart);
    }

    public static void store(CartBackend cart) {
        update(cart);
    }

    public static void updateCount(CartBackend cart) {
        update(cart);
    }

    public static void updateCache(CartBackend cart) {
        update(cart);
    }

    public static void removeCart(long cartId) {
        synchronized (carts) {
            int index = indexOf(cartId);
            if (index >= 0) {
                carts.remove(index);
            }
        }
        // Posts the change events even when no cart had this id.
        postChanged();
    }

    /** Deletes the cart on the server, then drops it from the list. */
    public static void deleteCart(final long cartId) {
        // Asynchronous; Retrofit delivers the callback on the Android main thread. On an HTTP
        // error or network failure the cart stays in the list and the problem is only logged.
        ApiClient.getService().deleteCart(cartId).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    removeCart(cartId);
                } else {
                    Log.w(TAG, "deleteCart " + cartId + ": HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.w(TAG, "deleteCart " + cartId, t);
            }
        });
    }

    /** Drops carts without a bottle and keeps one cart per id. */
    public static void normalize(List<CartBackend> list) {
        // Locks on the list passed in; for the shared list this is the same lock used everywhere
        // else. A later entry with a repeated id takes the earlier entry's position. For example,
        // [A(id 1, 2 bottles), B(id 2, 0 bottles), C(id 1, 5 bottles)] becomes [C]: B is dropped
        // and C replaces A at index 0. Null entries are dropped too.
        synchronized (list) {
            HashMap<Long, CartBackend> byId = new HashMap<>();
            ArrayList<CartBackend> kept = new ArrayList<>();
            for (CartBackend cart : list) {
                if (cart == null || cart.total_bottle_count <= 0) {
                    continue;
                }
                CartBackend seen = byId.put(cart.id, cart);
                if (seen != null) {
                    kept.set(kept.indexOf(seen), cart);
                } else {
                    kept.add(cart);
                }
            }
            list.clear();
            list.addAll(kept);
        }
    }

    /** Drops empty carts from the shared list (on the calling thread). */
    public static void refreshCarts() {
        // Only filters the local list; no request is made and no event is posted.
        normalize(carts);
    }

    /** Fetches the carts from the server in the background. */
    public static void update() {
        // Queued on the executor, so this returns at once. shouldRefresh is cleared only after a
        // successful reply has been stored. An HTTP error leaves both the list and the flag as
        // they were.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ArrayList<CartBackend>> response = ApiClient.getService().getCarts().execute();
                    if (response.isSuccessful() && response.body() != null) {
                        setCarts(response.body());
                        shouldRefresh = false;
                    }
                } catch (IOException e) {
                    Log.w(TAG, "getCarts", e);
                }
            }
        });
    }

    public static void refresh() {
        update();
    }

    /** The cart the checkout is working on; null clears it. */
    public static void setActiveCart(CartBackend cart) {
        activeCartId = cart != null ? cart.id : null;
    }

    /** Forgets the active cart when it is this one. */
    public static void release(long cartId) {
        // Compares by value after unboxing, so only the active cart's own id clears it; any other
        // id leaves it set.
        if (activeCartId != null && activeCartId == cartId) {
            activeCartId = null;
        }
    }

    public static void runInBackground(Runnable runnable) {
        // Shares the one worker with update(), so this runnable waits behind any pending cart
        // fetch.
        executor.execute(runnable);
    }

    /** The context cart calls are made in from the cart and checkout screens. */
    public static CartContext getCartId() {
        // Returns the CHECKOUT context; getSessionToken and getLocale return the same value.
        // updateShippingField passes it to every cart PUT it sends.
        return CartContext.CHECKOUT;
    }

    public static CartContext getSessionToken() {
        return getCartId();
    }

    public static CartContext getLocale() {
        return getCartId();
    }

    // ---- checks ----------------------------------------------------------------------------

    public static boolean isValid(CartBackend cart) {
        // Requires the server's valid flag and at least one bottle; a null cart is never valid.
        return cart != null && cart.valid && cart.total_bottle_count > 0;
    }

    public static boolean isCartAvailable(CartBackend cart) {
        return isValid(cart) && isMerchantActive(cart.merchant);
    }

    /** Recommendation bands are shown for valid carts of a visible merchant. */
    public static boolean isEligibleForBands(CartBackend cart) {
        // Unlike isCartAvailable, this checks that the merchant is visible, not its status.
        return isValid(cart) && cart.merchant != null && !cart.merchant.hidden;
    }

    public static boolean isMerchantActive(MerchantBackend merchant) {
        // Compares the status as a string. "3" passes, while "03" or a null status does not.
        return merchant != null && String.valueOf(MERCHANT_STATUS_ACTIVE).equals(merchant.getStatus());
    }

    // ---- analytics -------------------------------------------------------------------------

    /** Name/value pairs describing price for analytics events. */
    public static List<Serializable> priceProperties(ExplorePrice price) {
        // A null price gives an empty list. Otherwise the list alternates name and value, which
        // matches the name/value order that AnalysisLogger.trackEvent reads from its varargs.
        ArrayList<Serializable> values = new ArrayList<>();
        if (price == null) {
            return values;
        }
        values.add("Price id");
        values.add(price.getId());
        values.add("Price");
        values.add(price.getAmount());
        values.add("Currency");
        values.add(price.getCurrency());
        values.add("Merchant id");
        values.add(price.getMerchantId());
        return values;
    }

    public static List<Serializable> toDetails(ExplorePrice price) {
        return priceProperties(price);
    }

    public static List<Serializable> getTrackingAttributes(ExplorePrice price) {
        return priceProperties(price);
    }

    // ---- screens ---------------------------------------------------------------------------

    public static void showLoadError(Activity activity, ScanSource source) {
        // Logging always happens; the snackbar appears only for a FragmentActivity that is not
        // finishing.
        Log.w(TAG, "mixed case could not be loaded, source " + ScanSource.toAnalyticsKey(source));
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            MessageHelper.showSnackbar((FragmentActivity) activity, activity.getString(com.soltator.checkout.R.string.something_went_wrong_please_try_again_later));
        }
    }

    /** Leaves the carts for the shop: the home screen. */
    public static void openShop(Context context, IntentFactory intentFactory) {
        // A null context does nothing; intentFactory is used only when context is present.
        if (context != null) {
            context.startActivity(intentFactory.createHomeIntent(context));
        }
    }

    // ---- address formats -------------------------------------------------------------------

    public static void getShipToFormat(Activity activity, final ShipToCallback callback) {
        // Uses the client's current country code.
        getShipToFormat(activity, callback, ApiClient.getCountryCode());
    }

    /** The ship-to format of the given country (e.g. a cart's shipping country). */
    public static void getShipToFormat(Activity activity, final ShipToCallback callback, String country) {
        // Each public format method wraps the caller's callback in a FormatResult, so every lookup
        // shares loadFormat's finishing check and error text.
        loadFormat(activity, country, new FormatResult() {
            @Override
            public void loaded(AddressFormat format) {
                callback.onShipToLoaded(format);
            }

            @Override
            public void failed(String message) {
                callback.onError(message);
            }
        });
    }

    public static void loadAddressFormat(Activity activity, final AddressLookupListener listener, String country) {
        loadFormat(activity, country, new FormatResult() {
            @Override
            public void loaded(AddressFormat format) {
                listener.onAddressLoaded(format);
            }

            @Override
            public void failed(String message) {
                listener.onError(message);
            }
        });
    }

    public static void fetchAddressFormat(Activity activity, final ShippingCallback callback, String country) {
        loadFormat(activity, country, new FormatResult() {
            @Override
            public void loaded(AddressFormat format) {
                callback.onShipToResolved(format);
            }

            @Override
            public void failed(String message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * Identical to fetchAddressFormat.
     */
    public static void selectCountry(Activity activity, ShippingCallback callback, String country) {
        fetchAddressFormat(activity, callback, country);
    }

    public static void loadCartAddress(Activity activity, final AddressCallback callback, String country) {
        loadFormat(activity, country, new FormatResult() {
            @Override
            public void loaded(AddressFormat format) {
                callback.onSuccess(format);
            }

            @Override
            public void failed(String message) {
                callback.onError(message);
            }
        });
    }

    private interface FormatResult {
        void loaded(AddressFormat format);

        void failed(String message);
    }

    private static void loadFormat(final Activity activity, String country, final FormatResult result) {
        // A null or empty country falls back to ApiClient.getCountryCode(); for example, a cart
        // with no shipping country gets the client's own country's format.
        final String countryCode = TextUtils.isEmpty(country) ? ApiClient.getCountryCode() : country;
        ApiClient.getService().getAddressFormat(countryCode).enqueue(new retrofit2.Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // A finishing activity gets no callback at all, while a null activity always gets
                // one. A successful reply with an empty body is passed on as loaded(null).
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (response.isSuccessful()) {
                    result.loaded(response.body());
                } else {
                    result.failed(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                // getMessage can be null, so failed may receive null.
                result.failed(t.getMessage());
            }
        });
    }

    // ---- shipping fields and orders ----------------------------------------------------------

    /** Outcome of {@link #updateShippingField}: results maps each cart id to whether it took the value. */
    public static final class FieldUpdate {
        /**
         * Starts true, so a call that matches no carts returns success with an empty results map.
         */
        public boolean success = true;
        /**
         * Set when a cart's request threw an IOException; the retrying overload checks this field.
         */
        public String appMessage;
        /**
         * Holds the error text of a server rejection. Each failing cart overwrites it, so only the
         * last one is kept.
         */
        public String serverMessage;
        public final HashMap<Long, Boolean> results = new HashMap<>();
    }

    /**
     * Writes one shipping field ("state" or "zip") into the carts shipped to country, or only
     * into cartId when it is given. Blocks: call it off the main thread.
     */
    public static FieldUpdate updateShippingField(String country, String field, String value, Long cartId) {
        FieldUpdate result = new FieldUpdate();
        // Targets are copied under the lock so that the blocking network calls below run without
        // holding it.
        ArrayList<CartBackend> targets = new ArrayList<>();
        synchronized (carts) {
            for (CartBackend cart : carts) {
                // A positive cartId selects that cart alone; null or 0 falls back to the country
                // filter. A null country matches every cart, and the match ignores case, so "us"
                // matches "US". ApiRequestTask passes a null country, so a null cartId there
                // reaches every cart.
                if (cartId != null && cartId > 0 ? cart.id == cartId
                        : country == null || country.equalsIgnoreCase(cart.shipping_country)) {
                    targets.add(cart);
                }
            }
        }
        for (CartBackend cart : targets) {
            // Only "state" and "zip" are replaced; for example, field "zip" with value "10001"
            // keeps the cart's current state. Any other field name resends the cart's current
            // values unchanged.
            String state = "state".equals(field) ? value : cart.shipping_state;
            String zip = "zip".equals(field) ? value : cart.shipping_zip;
            PutCartBody body = new PutCartBody(null, cart.shipping_country, state, cart.ice_pack, zip,
                    cart.carrier_service_system_id, cart.pickup_location_id);
            try {
                // Synchronous execute(), which is why this must run off the main thread.
                Response<CartBackend> response = ApiClient.getService().updateCart(cart.id, body, getCartId(), null, null).execute();
                if (response.isSuccessful() && response.body() != null) {
                    // Stores the server's copy of the cart; each accepted cart posts its own
                    // change events.
                    update(response.body());
                    result.results.put(cart.id, true);
                } else {
                    // A rejected cart does not stop the loop; the remaining carts are still tried.
                    result.success = false;
                    result.serverMessage = errorText(response);
                    result.results.put(cart.id, false);
                }
            } catch (IOException e) {
                result.success = false;
                result.appMessage = e.getMessage();
                result.results.put(cart.id, false);
            }
        }
        return result;
    }

    /** updateShippingField, run again up to retries times while the network fails. */
    public static FieldUpdate updateShippingField(String country, String field, String value, Long cartId, int retries) {
        FieldUpdate result = updateShippingField(country, field, value, cartId);
        // Reruns only while the last run failed and at least one of its carts threw an
        // IOException. Each rerun repeats every target, including carts that already took the
        // value. With retries 2 there are at most 3 runs, and a run with only server rejections is
        // never repeated.
        for (int i = 0; i < retries && !result.success && result.appMessage != null; i++) {
            result = updateShippingField(country, field, value, cartId);
        }
        return result;
    }

    static void onMainThread(Runnable runnable) {
        // Always posts rather than running inline, even when already on the main thread.
        mainHandler.post(runnable);
    }

    /**
     * Reloads the cart before the order is placed: the listener gets the fresh cart, then
     * checkout is called with it. orderId is the order being paid, null for a new one.
     */
    public static void confirmPayment(final Activity activity, final Long orderId, final CartBackend cart,
                                      final PurchaseOrderBody order, final Runnable onPriceChange, final CheckoutListener listener) {
        // This method calls hideProgress only on the price-change path; the other outcomes leave
        // that to the listener.
        listener.showProgress();
        ApiClient.getService().getCart(cart.id, CartContext.CHECKOUT).enqueue(new retrofit2.Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                // A successful reply with no body goes to onError, and errorText then gives, for
                // example, "HTTP 200 OK".
                CartBackend fresh = response.body();
                if (!response.isSuccessful() || fresh == null) {
                    listener.onError(errorText(response));
                    return;
                }
                // The list is updated before the listener sees the fresh cart, so list readers and
                // the screen agree.
                update(fresh);
                listener.setCartBackend(fresh);
                // Compares the string forms of the totals. For example, 24.5 against 24.5
                // continues to checkout, while 24.5 against 26.0 counts as changed.
                boolean priceChanged = !String.valueOf(fresh.total_amount).equals(String.valueOf(cart.total_amount));
                // All three conditions must hold. Otherwise checkout goes ahead with the fresh
                // cart even when the price changed.
                if (priceChanged && onPriceChange != null && listener.isPriceChangeQuantityPickerEnabled()) {
                    listener.hideProgress();
                    onPriceChange.run();
                    return;
                }
                listener.checkout(fresh.id, order);
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                listener.onError(t.getMessage());
            }
        });
    }

    public static void placeOrder(Activity activity, Long orderId, CartBackend cart, PurchaseOrderBody order,
                                  Runnable onPriceChange, CheckoutListener listener) {
        confirmPayment(activity, orderId, cart, order, onPriceChange, listener);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static int indexOf(long cartId) {
        // Takes no lock itself; every caller here already holds the lock on carts.
        for (int i = 0; i < carts.size(); i++) {
            if (carts.get(i).id == cartId) {
                return i;
            }
        }
        return -1;
    }

    private static void postChanged() {
        // The count event is posted first, then the list event.
        EventBus.getDefault().post(new CartChangedEvent());
        EventBus.getDefault().post(new CartsChangedEvent());
    }

    static String errorText(Response<?> response) {
        try {
            // OkHttp's ResponseBody.string() consumes the body, so the text can be read only once
            // per response.
            if (response.errorBody() != null) {
                String body = response.errorBody().string();
                if (!TextUtils.isEmpty(body)) {
                    return body;
                }
            }
        } catch (IOException ignored) {
            // falls back to the status line
        }
        // Used when the error body is missing, empty or unreadable; for example, "HTTP 404 Not
        // Found".
        return "HTTP " + response.code() + " " + response.message();
    }

    // ---- listener types ----------------------------------------------------------------------

    /** Result of a cart request; results maps cart ids to the server's message. */
    public interface Listener {
        void onSuccess();

        /**
         * Implementers that provide only onSuccess still get failures logged.
         */
        default void onFailure(String appMessage, String serverMessage, Map results) {
            Log.w(TAG, "cart request failed: " + appMessage + " / " + serverMessage);
        }
    }

    /**
     * The same outcome as Listener, without the per-cart results map.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(String appMessage, String serverMessage);
    }

    /** Drives the screen through a checkout: see {@link #confirmPayment}. */
    public interface CheckoutListener {
        void checkout(long cartId, PurchaseOrderBody order);

        void hideProgress();

        boolean isPriceChangeQuantityPickerEnabled();

        void onError(String message);

        void setCartBackend(CartBackend cart);

        void showProgress();
    }

    /** Holds the address and cart that an address lookup works on. */
    public interface CartCallback {
    }

    public interface CartUpdateCallback {
        void onError(String message);

        void onAddressFormat(AddressFormat addressFormat);
    }

    public interface AddressLookupListener {
        void onError(String message);

        void onAddressLoaded(AddressFormat addressFormat);
    }

    public interface ShipToCallback {
        void onError(String message);

        void onShipToLoaded(AddressFormat addressFormat);
    }

    public interface ShippingCallback {
        void onFailure(String message);

        void onShipToResolved(AddressFormat addressFormat);
    }

    /**
     * Adds nothing to ShippingCallback.
     */
    public interface AddressFormatCallback extends ShippingCallback {
    }

    public interface AddressCallback {
        void onError(String message);

        void onSuccess(AddressFormat addressFormat);
    }

    /**
     * Like Listener's outcome, but onRequestFailed has no default body, so implementers must
     * handle failures.
     */
    public interface ZipCodeListener {
        void onRequestSucceeded();

        void onRequestFailed(String appMessage, String serverMessage, Map results);
    }

    /** Result of a zip code sent to the carts: a retry is asked for once the zip was stored. */
    public interface ZipSubmitListener {
        void onRequestFailed(String appMessage, String serverMessage);

        /**
         * Takes no arguments; the listener decides what to send again.
         */
        void onRequestRetry();
    }
}
