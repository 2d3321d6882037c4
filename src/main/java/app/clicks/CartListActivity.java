/*
 * Shows the user's shopping carts: either the list fetched from the server, or one cart chosen by
 * a deep link or an intent extra. onCreate builds the view binding and resolves a cart id, then
 * calls showCart for one cart or loadCarts for the list. showCart first looks up the country's
 * address format. If the cart lacks a state or postcode that the country needs, the user is sent
 * to an input screen; otherwise openCart runs. The stored cartBackend and singleCartMode let a
 * CartOperationFinishedEvent, delivered only between onStart and onStop, reopen the same cart.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBindings;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.ShipToHelper;
import com.soltator.helpers.VoucherCodeStore;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.R;
import com.soltator.elbevik.databinding.ActivityShoppingCartBinding;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics.AnalyticsTracker;
import app.defaults.UserHelper;
import app.dispatch.DispatchRunnable2;
import app.events.CartOperationFinishedEvent;
import app.fragments.CartDataChangeListener;
import app.listeners4.MultiActionClickListener;
import app.network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

public class CartListActivity extends BaseActivity implements CartDataChangeListener {
    public static final int NO_ARG;
    public ActionBar actionBar;
    /**
     * Set from the ARG_SHOPPING_CART_ID extra, or from a /carts/<id> deep link; it is 0 when
     * neither is given, which makes onCreate show the whole list.
     */
    public long cartId;
    /**
     * Last cart passed to showCart, kept so onEventMainThread can reopen it; may be null.
     */
    public CartBackend cartBackend;
    /**
     * Mode flag given to showCart and reused by onEventMainThread; onCreate sets it to true when
     * the cached cart list holds exactly one cart.
     */
    public boolean singleCartMode;
    /**
     * Created in onCreate from the shared preferences; onResume and onDestroy use it to dismiss
     * the voucher reminder.
     */
    public VoucherCodeStore cartTracker;
    public ActivityShoppingCartBinding binding;
    public SoltatorGoRestInterface goRestApi;
    public DaoSession daoSession;

    static {
        NO_ARG = 0;
    }

    /**
     * Any change reported through CartDataChangeListener triggers a full reload from the server.
     */
    @Override
    public final void onDataChanged() {
        loadCarts();
    }

    /**
     * Stores the cart and mode first, so a later CartOperationFinishedEvent can reopen it. A null cart is
     * stored but triggers nothing else.
     */
    public final void showCart(final CartBackend cartBackend, final boolean z) {
        this.cartBackend = cartBackend;
        singleCartMode = z;
        if (cartBackend != null) {
            // The spinner stays on until the address-format lookup ends; each of the two callbacks
            // below turns it off.
            setLoading(true);
            String shippingCountry = cartBackend.shipping_country;
            CartCounter.fetchAddressFormat(this, new CartCounter.AddressFormatCallback() {
                @Override
                public final void onFailure(String str) {
                    CartListActivity.this.setLoading(false);
                }

                @Override
                public final void onShipToResolved(AddressFormat addressFormat) {
                    CartListActivity.this.setLoading(false);
                    ShipTo shipTo = null;
                    if (addressFormat != null) {
                        shipTo = addressFormat.ship_to;
                    }
                    // When neither a format nor its ship_to arrives, nothing more happens: no
                    // input screen opens and the cart is not opened.
                    if (shipTo != null) {
                        // State is checked before postcode, so for a country needing both, a cart
                        // missing both goes to the state picker first.
                        if (ShipToHelper.hasStateField(shipTo) && TextUtils.isEmpty(cartBackend.shipping_state)) {
                            CartListActivity.this.binding.shippingContainer.setVisibility(View.VISIBLE);
                            CartListActivity.this.binding.subHeadingText.setText(R.string.your_state_is_used_to_find_the_best_available_delivery_options_and_discounts);
                            ShipToHelper.startSelectShippingDestination(CartListActivity.this, ScanSource.SINGLE_CART, "Show all carts", cartBackend.shipping_country, false, null, cartBackend.id, null);
                        } else if (ShipToHelper.hasZipField(shipTo) && TextUtils.isEmpty(cartBackend.shipping_zip)) {
                            CartListActivity.this.binding.shippingContainer.setVisibility(View.VISIBLE);
                            CartListActivity.this.binding.subHeadingText.setText(R.string.your_postcode_is_used_to_find_the_best_available_delivery_options_and_discounts);
                            String countryCode = cartBackend.shipping_country;
                            Long id = cartBackend.id;
                            // countryCode and ARG_SHOPPING_CART_ID are put in the intent only when
                            // they are non-null.
                            Intent intent = new Intent(CartListActivity.this, InputZipCodeBottomSheetActivity.class);
                            if (countryCode != null) {
                                intent.putExtra("countryCode", countryCode);
                            }
                            intent.putExtra("source_string", "Show all carts");
                            intent.putExtra("ARG_FROM_PILL", false);
                            if (id != null) {
                                intent.putExtra("ARG_SHOPPING_CART_ID", id);
                            }
                            CartListActivity.this.startActivity(intent);
                        } else {
                            // Only a cart that has every field its country's format asks for
                            // reaches openCart here.
                            CartListActivity.this.openCart(cartBackend, z);
                        }
                    }
                }
            }, shippingCountry);
        }
    }

    /**
     * Requests all carts with Retrofit's enqueue, which on Android delivers the callbacks later on
     * the main thread. Without a network, this method only hides the spinner and shows the
     * no-internet snackbar.
     */
    public final void loadCarts() {
        if (NetworkUtils.isNetworkAvailable()) {
            setLoading(true);
            goRestApi.getCarts().enqueue(new retrofit2.Callback<ArrayList<CartBackend>>() {
                @Override
                public final void onResponse(retrofit2.Call<ArrayList<CartBackend>> call, retrofit2.Response<ArrayList<CartBackend>> response) {
                    // A response that arrives after the activity began finishing is dropped, so no
                    // closing or UI work runs on a dying screen.
                    if (!CartListActivity.this.isFinishing()) {
                        if (response.isSuccessful()) {
                            final ArrayList<CartBackend> arrayList = response.body();
                            // The shared cart cache is replaced before the null check, so a
                            // successful response with a null body also passes null to
                            // CartCounter.setCarts before the screen closes.
                            CartCounter.setCarts(arrayList);
                            if (arrayList == null) {
                                CartListActivity.this.supportFinishAfterTransition();
                            } else {
                                final androidx.appcompat.app.u_2 r0 = new androidx.appcompat.app.u_2(20, CartListActivity.this, arrayList);
                                // Each response gets its own single-thread executor. Calling
                                // shutdown right after execute still lets the queued task run to
                                // the end; it only refuses new tasks.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(new androidx.room.o_2(CartListActivity.this, arrayList, r0, 5));
                                executor.shutdown();
                            }
                        } else {
                            CartListActivity.this.supportFinishAfterTransition();
                        }
                    }
                }

                @Override
                public final void onFailure(retrofit2.Call<ArrayList<CartBackend>> call, Throwable th) {
                    // Transport failures, such as a dropped connection, close the screen just as a
                    // bad status code does.
                    CartListActivity.this.supportFinishAfterTransition();
                }
            });
            return;
        }
        setLoading(false);
        CoreApplication.showNoInternetSnackbar(this);
    }

    /**
     * For a non-null cart, hides the shipping prompt and starts the address-format lookup handled
     * by CartShippingCallback; a null cart only hides the prompt.
     */
    public final void openCart(CartBackend cartBackend, boolean z) {
        binding.shippingContainer.setVisibility(View.GONE);
        if (cartBackend != null) {
            setLoading(true);
            // When offline, the lookup is skipped and the spinner is turned straight back off.
            if (NetworkUtils.isNetworkAvailable()) {
                CartCounter.fetchAddressFormat(this, new CartShippingCallback(this, cartBackend), this.cartBackend.shipping_country);
            } else {
                setLoading(false);
                CoreApplication.showNoInternetSnackbar(this);
            }
            // The single-cart task sits outside the network check, so it is dispatched even when
            // offline.
            if (z) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable2(17, this, cartBackend));
                executor.shutdown();
            }
        }
    }

    public final void setLoading(boolean z) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        binding.progressBar.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, while the activity is finishing. A cached cart
        // whose items list is null, rather than empty, is removed from CartCounter.
        CartBackend cartById = CartCounter.getCartById(cartId);
        if (cartById != null && cartById.items == null) {
            CartCounter.deleteCart(cartById.id);
        }
    }

    /**
     * Order matters here: binding and cartTracker must exist before any cart is shown, because
     * showCart, openCart and setLoading all use binding.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_shopping_cart, null, false);
        // View-binding lookup: the id of the first missing view is reported below.
        int missingId = R.id.country_type_container;
        // missingId is set before each lookup, so when one fails it already holds that view's id;
        // for example, R.id.retry if only the retry button is absent.
        LinearLayout countryTypeContainer = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
        if (countryTypeContainer != null) {
            missingId = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, missingId);
            if (fragmentContainer != null) {
                missingId = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, missingId);
                if (progressBar != null) {
                    missingId = R.id.retry;
                    Button retry = (Button) ViewBindings.findChildViewById(view, missingId);
                    if (retry != null) {
                        missingId = R.id.sub_heading;
                        TextView subHeading = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (subHeading != null) {
                            RelativeLayout root = (RelativeLayout) view;
                            this.binding = new ActivityShoppingCartBinding(root, countryTypeContainer, fragmentContainer, progressBar, retry, subHeading);
                            setContentView(root);
                            this.cartTracker = new VoucherCodeStore(this.sharedPreferences);
                            this.binding.shippingContainer.setVisibility(View.GONE);
                            this.binding.retry.setOnClickListener(new MultiActionClickListener(this, 5));
                            this.actionBar = getSupportActionBar();
                            // getSupportActionBar returns null when the theme has no action bar,
                            // so the Up button is set up only when a bar exists.
                            if (this.actionBar != null) {
                                this.actionBar.setHomeButtonEnabled(true);
                                this.actionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            ViewUtils.setActionBarTypeface(this);
                            Intent intent = getIntent();
                            // Only a deep link, meaning an intent carrying a data URI, takes this
                            // branch; plain intents go straight to the extra lookup.
                            if (!(intent == null || intent.getData() == null)) {
                                Uri data = intent.getData();
                                // Without a signed-in user, the URI is forwarded to the sign-in
                                // screen in a fresh task and this screen finishes.
                                if (UserHelper.loadCurrentUser() == null) {
                                    Intent intent2 = new Intent();
                                    intent2.setClassName(this, "com.soltator.activities.SignInActivity");
                                    intent2.setData(data);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent2);
                                    supportFinishAfterTransition();
                                } else {
                                    // matches() needs the whole path to fit. /carts/42 yields cart
                                    // id 42, while /carts/42/items or /carts/abc leave the extras
                                    // unchanged. A digit run too long for a long makes parseLong
                                    // throw NumberFormatException.
                                    Matcher matcher = Pattern.compile("\\/carts\\/(\\d+)").matcher(data.getPath());
                                    if (matcher.matches() && matcher.groupCount() == 1) {
                                        intent.putExtra("ARG_SHOPPING_CART_ID", Long.parseLong(matcher.group(1)));
                                    }
                                }
                            }
                            // The deep-link id was written back into this same intent, so this one
                            // read covers both deep links and explicit extras.
                            cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
                            // A positive id selects single-cart handling and returns early; an id
                            // of 0 or below falls through to the list.
                            if (cartId > 0) {
                                CartBackend cartById = CartCounter.getCartById(cartId);
                                if (NetworkUtils.isNetworkAvailable()) {
                                    boolean z = false;
                                    // The cache list is locked while its size is read, as onResume
                                    // also does.
                                    synchronized (CartCounter.carts) {
                                        if (CartCounter.carts.size() == 1) {
                                            z = true;
                                        }
                                    }
                                    // cartById is null when the id is not cached; showCart then
                                    // only stores the null and the mode.
                                    showCart(cartById, z);
                                } else {
                                    // When offline, the screen shows the snackbar and loadCarts is
                                    // not called.
                                    CoreApplication.showNoInternetSnackbar(this);
                                }
                                return;
                            }
                            // With exactly one cached cart, its background task is dispatched
                            // before the fresh list is requested.
                            ArrayList<CartBackend> carts = CartCounter.getCarts();
                            if (carts.size() == 1) {
                                CartBackend cartBackend = carts.get(0);
                                if (cartBackend != null) {
                                    ExecutorService executor = Executors.newSingleThreadExecutor();
                                    executor.execute(new DispatchRunnable2(17, this, cartBackend));
                                    executor.shutdown();
                                }
                            }
                            loadCarts();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; getResourceName turns missingId
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        VoucherCodeStore voucherCodeStore = this.cartTracker;
        // cartTracker is still null if onCreate threw before creating it.
        if (voucherCodeStore != null) {
            voucherCodeStore.dismissReminder();
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this on the UI thread, which openCart needs for its view changes. Events
     * posted while the activity is stopped do not reach it, because the subscription exists only
     * between onStart and onStop.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartOperationFinishedEvent cartOperationFinishedEvent) {
        // Without a cart stored by showCart there is nothing to reopen.
        if (cartBackend != null) {
            openCart(cartBackend, singleCartMode);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The Up button goes through onBackPressed, so it gets the same empty-cart cleanup as the
        // back key.
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        VoucherCodeStore voucherCodeStore = this.cartTracker;
        // The voucher reminder is dismissed whenever no voucher code is stored.
        if (voucherCodeStore.loadVoucherCode() == null) {
            voucherCodeStore.dismissReminder();
        }
        // params alternates names and values. For example, two cached carts and no arg_source
        // extra give [Number of carts, 2, Source, Navbar Cart icon].
        Serializable[] params = new Serializable[4];
        params[0] = "Number of carts";
        ArrayList<CartBackend> carts = CartCounter.carts;
        int size;
        synchronized (carts) {
            size = carts.size();
        }
        params[1] = size;
        params[2] = "Source";
        String source = getIntent().getStringExtra("arg_source");
        // TextUtils.isEmpty is true for null as well, so a missing extra and an empty one both
        // fall back to the default label.
        if (source == null || TextUtils.isEmpty(source)) {
            BuyingOptionsSource buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS;
            source = "Navbar Cart icon";
        }
        params[3] = source;
        Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_SHOW, params);
        // The active cart is cleared each time this overview screen resumes.
        CartCounter.setActiveCart(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus throws when a subscriber that is already registered registers again, so this
        // check guards repeated onStart calls.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
