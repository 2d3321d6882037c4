/*
 * Bottom sheet where the user picks how many bottles of one vintage to add to the cart, seeing the
 * price per bottle and the subtotal for that count. onCreate reads the arguments, takes the
 * shipping country and state from the cart or from ApiClient, and falls back to a stored market
 * price. setupDialog then requests checkout prices or a subtotal, whose answers come back through
 * CartViewModel's live data to observers built with this fragment. showSubtotal redraws the sheet
 * from each subtotal, changeBottleCount steps the count, and startAddToCart snapshots the choice
 * into CheckoutArgs for AddressCheckCallback.
 */
package com.soltator.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.defaults.UserHelper;

import app.viewmodels2.CartViewModel;
import cart.CheckoutPricesCallback;
import cart.SubtotalCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TrackingEvent2;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.R;
import com.soltator.views.TextUtils;
import com.soltator.views.databinding.QuantityPickerBottomSheetBinding;

import database.DatabaseHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import app.ui2.DispatchingClickListener;

import app.locale.LocaleManager;

import app.useranalysis.SectionType2;

import app.network.NetworkUtils;

import app.callbacks2.ActivityStateObserver;
import observers.CartDataObserver;
import app.callbacks2.ChangeObserver;
import app.callbacks2.DispatchingObserver;
import observers.LiveDataObserver;
import app.callbacks2.MultiObserver;
import app.callbacks2.ResultObserver;
import app.callbacks2.ScreenObserver;
import observers.StateObserver;

import app.paging.LoadState;

import app.callbacks5.SelectableItem;

import app.callbacks.PriceFormatter;

import app.callbacks4.QuantityClickListener;

import requests.NoOpCallback;

import app.api.AnalyticsTracker;

import app.di2.DebouncedClickListener;

public class QuantityPickerBottomSheetDialogFragment2 extends BottomSheetDialogFragment {
    /**
     * Set from the show_change argument. When true, the change button is shown and shipping
     * destination updates are not observed.
     */
    public boolean showChange;
    /**
     * The host activity, cast in onAttach. AddressCheckCallback and ZipCodeRequestCallback hand
     * the finished checkout arguments to it.
     */
    public SelectableItem payHelper;
    public CartViewModel viewModel;
    public CartItemBackend cartItem;
    public String sourceString;
    public Volume volume;
    public long vintageId;
    public boolean hideCheckout;
    /**
     * Either passed in as an argument or built in onCreate from the stored market price. While it
     * is null, setupDialog fetches checkout prices instead of a subtotal.
     */
    public CheckoutPriceBackend checkoutPrice = null;
    public static final int NO_VALUE = 0;
    public static final int STABLE = 1;
    public String shippingCountry;
    public AnalysisLogger helper;
    public String shippingState;
    public SectionType2 merchandizingBandViewType;
    public CartBackend cart;
    public Long merchantId;
    public AnalyticsTracker storage;
    public QuantityPickerBottomSheetBinding binding;

    /**
     * The count on screen. Each server subtotal replaces it, and changeBottleCount moves it by
     * increment.
     */
    public int bottleCount;
    /**
     * Server rules for the count, copied from each subtotal. Minus is enabled only above
     * minimumBottleCount, and each step moves by increment.
     */
    public int minimumBottleCount;
    public int increment = 1;
    public int bottleLimit = Integer.MAX_VALUE;
    /**
     * Holds the count from just before the last step or subtotal.
     */
    public Integer previousBottleCount;

    /**
     * Subtotals keyed by bottle count. When one exists for the new count, changeBottleCount shows
     * it without calling the server.
     */
    public final SparseArray<Subtotal> subtotals = new SparseArray<>();

    /**
     * The screen the sheet was opened from. startAddToCart replaces a null with UNKNOWN so its
     * label can serve as the source.
     */
    public ScanSource fromScreen;
    public String userLabel;
    public String cartLabel;

    @Override
    public void onAttach(Context context) {
        // The host context must implement SelectableItem, or attaching fails at once with a
        // ClassCastException.
        try {
            payHelper = (SelectableItem) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement IGPayHelper");
        }
        super.onAttach(context);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
        // getArguments() must not be null; every read below assumes the fragment was created with
        // an argument bundle.
        sourceString = getArguments().getString("source_string");
        fromScreen = (ScanSource) getArguments().getSerializable("from_screen");

        // Bundle.getLong returns 0 when vintage_id is absent.
        vintageId = getArguments().getLong("vintage_id");
        if (getArguments().containsKey("checkout_price")) {
            checkoutPrice = (CheckoutPriceBackend) getArguments().getSerializable("checkout_price");
        }
        if (getArguments().containsKey("merchant")) {
            // merchantId stays null unless the key is present, because getLong would otherwise
            // give 0.
            merchantId = getArguments().getLong("merchant");
        }
        if (getArguments().containsKey("ARG_CART_BACKEND")) {
            cart = (CartBackend) getArguments().getSerializable("ARG_CART_BACKEND");
        }

        if (getArguments().containsKey("cart_item_backend")) {
            cartItem = (CartItemBackend) getArguments().getSerializable("cart_item_backend");
        }
        if (getArguments().containsKey("merchandizing_band_view_type")) {
            merchandizingBandViewType = (SectionType2) getArguments().getSerializable("merchandizing_band_view_type");
        }
        if (getArguments().containsKey("show_change")) {
            showChange = getArguments().getBoolean("show_change");
        }

        if (getArguments().containsKey("hide_checkout")) {
            hideCheckout = getArguments().getBoolean("hide_checkout");
        }

        userLabel = getArguments().getString("user_label");


        // The cart's own shipping destination wins; without a cart, the country and state come
        // from ApiClient.
        if (cart != null) {
            shippingCountry = cart.shipping_country;
            shippingState = cart.shipping_state;
        } else {
            shippingCountry = ApiClient.getCountryCode();
            shippingState = ApiClient.getStateCode();
        }
        // Only a price with a market price id becomes a CheckoutPriceBackend; without one,
        // checkoutPrice stays null and setupDialog fetches prices from the server.
        if (checkoutPrice == null) {
            //look up in database by vintage id
            PriceAvailability avail = DatabaseHelper.getPriceAvailabilityDao2().load(vintageId);
            //create a checkoutPrice if market price is found in db
            if (avail != null && avail.getMarket_price_id() != null) {
                checkoutPrice = new CheckoutPriceBackend();
                checkoutPrice.currency = avail.getCurrency() == null ? null : avail.getCurrency().getCurrencyCode();
                checkoutPrice.amount = avail.getMarketPrice().getAmount();
                checkoutPrice.id = avail.getMarket_price_id();
            }
        }


        // Offline, the sheet is dismissed, which also finishes the host activity through
        // onDismiss, but onCreate still goes on to set up the view model and observers.
        if (!NetworkUtils.isNetworkAvailable()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            dismiss();
        }
        ViewModelHelper.getInstance();
        // Scoped to this fragment, so the cart state lasts as long as the sheet does.
        viewModel = new ViewModelProvider(this).get(CartViewModel.class);
        // Each observer is bound to this fragment's lifecycle, so results are delivered only while
        // it is active.
        viewModel.addToCartResult.observe(this, new ActivityStateObserver(this, 6));
        viewModel.subtotalError.observe(this, new ChangeObserver(this, 6));
        viewModel.subtotalState.observe(this, new ResultObserver(this, 8));
        viewModel.cartUpdates.observe(this, new androidx.lifecycle.o_2(this, 10));
        viewModel.merchantInfo.observe(this, new LiveDataObserver(this, 7));
        viewModel.subtotalResult.observe(this, new StateObserver(this, 8));

        if (!showChange) {
            viewModel.shippingDestination.observe(this, new MultiObserver(this, 9));
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Closing the sheet by any path, dismiss() included, also finishes the host activity, so
        // getActivity() must still be non-null here.
        getActivity().finish();
        super.onDismiss(dialog);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The binding is created here rather than in onCreate, so showSubtotal and
        // changeBottleCount can use binding fields only after the dialog is set up.
        binding = QuantityPickerBottomSheetBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        //by default, tap to other parts of the screen dismiss the dialog
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // design_bottom_sheet is the material library's sheet container; STATE_EXPANDED opens it
        // at full height instead of peeked.
        View mBottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        //handle the ui.
        if (hideCheckout) {
            binding.addToCart.setVisibility(View.GONE);
        }
        if (showChange) {
            binding.change.setVisibility(View.VISIBLE);
            binding.change.setOnClickListener(new DispatchingClickListener(this, 20));
        }

        viewModel.checkoutPrices.observe(this, new MultiObserver(this, 4));
        viewModel.checkoutPriceState.observe(this, new ScreenObserver(this, 3));
        //load price and subtotal
        if (checkoutPrice == null) {
            // Without a known price, add-to-cart stays disabled and the merchant prices are
            // fetched with the view model's vintage id and destination, not this fragment's
            // fields; the response goes to CheckoutPricesCallback. With a price, the subtotal is
            // requested directly.
            binding.addToCart.setEnabled(false);
            viewModel.checkoutPriceState.postValue(LoadState.RUNNING);
            ApiClient.getInstance();
            ApiClient.getService().getMerchantCheckoutPricesAndAvailability(viewModel.vintageId, viewModel.shippingCountry, viewModel.shippingState).enqueue(new CheckoutPricesCallback(viewModel));
        } else {
            loadSubtotal(checkoutPrice.id);
        }
        binding.loadingGroup.setVisibility(View.VISIBLE);
        // Both quantity buttons start disabled; showSubtotal later enables minus only when the
        // count is above the server minimum.
        binding.plus.setEnabled(false);
        binding.plus.setOnClickListener(new QuantityClickListener(this, 0));
        binding.minus.setEnabled(false);
        binding.minus.setOnClickListener(new com.google.android.material.datepicker.p_2(this, 19));
        // Add-to-cart from this button always passes false as the skip flag.
        binding.addToCart.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onSingleClick(View v) {
                startAddToCart(QuantityPickerBottomSheetDialogFragment2.this, false);
            }
        });
        binding.cancel.setOnClickListener(new com.google.android.material.textfield.c_2(this, 22));
        viewModel.bottlesRequired.observe(this, new CartDataObserver(this, 5));

        // The saved Plus plan is read as JSON from preferences. Only an active subscriber gets the
        // stored bottles_required value; everyone else gets 0. A missing key gives null JSON,
        // which Gson turns into a null subscription.
        Gson gson = new GsonBuilder().create();
        PlusSubscription subscription = gson.fromJson(viewModel.preferences.getString("soltator_plus_subscription_plan", null), PlusSubscription.class);
        if (subscription != null && subscription.isPlusSubscriberActive()) {
            viewModel.bottlesRequired.postValue(viewModel.preferences.getInt("bottles_required", 0));
        } else {
            viewModel.bottlesRequired.postValue(0);
        }
    }

    /**
     * Snapshots the fragment's current choice into CheckoutArgs and, when online, loads the
     * address format for the shipping country. AddressCheckCallback then decides whether a state
     * or postcode must be asked for before checkout. skip is stored in the args as skipCheck.
     */
    public static void startAddToCart(QuantityPickerBottomSheetDialogFragment2 fragment, boolean skip) {
        TrackingEvent2.InteractionType.ADD_TO_CART_BUTTON_TAPPED.recordFor(fragment.merchandizingBandViewType);

        // The saved address postcode travels in the userId slot of CheckoutArgs, and
        // AddressCheckCallback tests it as the zip code.
        String userId = UserHelper.getAddressZip();
        String addressState = UserHelper.getAddressState();
        if (fragment.fromScreen == null) {
            fragment.fromScreen = ScanSource.UNKNOWN;
        }
        // The source is the source_string argument, or the screen label when none was given, which
        // is why fromScreen is defaulted above.
        CheckoutArgs checkoutArgs = new CheckoutArgs(fragment.vintageId, fragment.userLabel, fragment.checkoutPrice, fragment.bottleCount, fragment.shippingCountry, fragment.shippingState, userId, fragment.sourceString == null ? fragment.fromScreen.getLabel() : fragment.sourceString, fragment.merchandizingBandViewType, skip);

        // Offline, only a toast is shown and the sheet stays open.
        if (NetworkUtils.isNetworkAvailable()) {
            CartCounter.loadAddressFormat(fragment.getActivity(), new AddressCheckCallback(fragment, addressState, checkoutArgs, userId), fragment.shippingCountry);
        } else {
            CoreApplication.showToast(R.string.no_internet_connection);
        }
    }

    public final void loadSubtotal(long priceId) {

        // The price click event is sent only when a price object is set, and its response is
        // ignored.
        if (checkoutPrice != null) {
            ApiClient.getInstance();
            ApiClient.getService().sendPriceClickEvent(priceId, new HashMap<>()).enqueue(new NoOpCallback());
        }

        //use any bottle count from intent by default
        Integer startingBottleCount = getArguments().containsKey("bottle_count") ? bottleCount = getArguments().getInt("bottle_count") : null;
        // When bottle_count is given, the assignment above also sets bottleCount; when it is
        // absent, null is sent as the starting count.
        CartViewModel viewModel = this.viewModel;
        viewModel.subtotalState.postValue(LoadState.RUNNING);

        ApiClient.getInstance();
        // The response is handed to the view model through SubtotalCallback.
        ApiClient.getService().subtotal(priceId, startingBottleCount, null, viewModel.shippingCountry, viewModel.shippingState).enqueue(new SubtotalCallback(viewModel));
    }

    @SuppressLint("SetTextI18n")
    public final void showSubtotal(Subtotal subtotal) {
        // A response that arrives after the sheet has gone is ignored, since the binding and
        // resources below need an attached fragment.
        if (!isAdded()) return;
        binding.progressBar.animate().alpha(0);
        // previousBottleCount takes the current count, then the server's count, minimum and
        // increment replace the local ones.
        previousBottleCount = bottleCount;
        bottleCount = subtotal.bottleCount;
        minimumBottleCount = subtotal.minimumBottleCount;
        increment = subtotal.increment;

        // volume must be non-null here, since its short name follows the per-bottle price, e.g. a
        // price and then a slash and the short name.
        binding.pricePerBottle.setText(TextUtils.avgPriceFormatter(subtotal.pricePerBottle, subtotal.currency, LocaleManager.getInstance().getLocale()) + " / " + volume.getShort_name());

        //append price per liter if its shown in certain countries
        if (Arrays.asList("se", "nl", "it", "fr", "es", "dk", "de", "ch", "be").contains(shippingCountry)
                && subtotal.pricePerLiter != null
                && subtotal.pricePerLiter > 0) {

            // The per-litre price is added only for the listed shipping countries and only when it
            // is positive. For example, 'de' with 13.33 per litre appends it after the bottle
            // price, while 'us' never does.
            binding.pricePerBottle.append(" ");
            binding.pricePerBottle.append(getString(R.string.price_x_per_liter, PriceFormatter.formatPrice(subtotal.pricePerLiter.floatValue(), subtotal.currency)));
        }

        // The plural form follows the server's count, so one bottle and six bottles read
        // correctly.
        binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, subtotal.bottleCount, subtotal.bottleCount));

        binding.errorMessage.setVisibility(View.GONE);

        // The promo message reuses the minimum-order view and the divider; with no message, both
        // are hidden.
        if (!android.text.TextUtils.isEmpty(subtotal.promoMessage)) {
            binding.divider.setVisibility(View.VISIBLE);
            binding.minimumOrder.setVisibility(View.VISIBLE);
            binding.minimumOrder.setText(subtotal.promoMessage);
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.minimumOrder.setVisibility(View.GONE);
        }

        // The label depends on whether tax is included, and the amount keeps its trailing zeros.
        binding.subTotalAmount.setText(getString(subtotal.priceIncludesTax ? R.string.total_price : R.string.total_price_before_tax, TextUtils.avgPriceFormatterWithZeroes(subtotal.subtotalAmount.doubleValue(), subtotal.currency, LocaleManager.getInstance().getLocale())));


        // With a minimum of 6, minus is disabled at 6 and enabled at 12.
        if (bottleCount > subtotal.minimumBottleCount) {
            binding.minus.setEnabled(true);
            binding.minus.setAlpha(1f);
        } else {
            binding.minus.setEnabled(false);
            binding.minus.setAlpha(0.5f);
        }

        binding.minimumOrder.animate().alpha(1f);

        // Volumes with an id above 1 get the bottle warning, set up in a runnable posted to the
        // bubble view; all others hide the warning group.
        if (volume.getId() > 1) {
            binding.bottleWarningBubble.post(new androidx.activity.k_2(this, 27));
        } else {
            binding.bottleWarningGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the count by i steps of increment; with increment 6, i = 1 takes 6 to 12 and i = -1
     * takes 12 to 6. A cached subtotal for the new count is shown at once, and any running
     * subtotal request is cancelled so its late answer cannot overwrite it. Otherwise, a subtotal
     * for the new count is requested while progress shows.
     */
    public final void changeBottleCount(final int i) {
        previousBottleCount = bottleCount;
        bottleCount += i * increment;
        if (subtotals.get(bottleCount) != null) {
            if (viewModel.subtotalCall != null) {
                viewModel.subtotalCall.cancel();
            }
            showSubtotal(subtotals.get(bottleCount));
        } else {
            // the bottle count text, e.g. "1 bottle", is updated immediately
            binding.numBottles.setText(getResources().getQuantityString(R.plurals.num_bottles, bottleCount, bottleCount));
            // checkoutPrice must be non-null here, because its id identifies the price being
            // quoted.
            viewModel.requestSubtotal(checkoutPrice.id, bottleCount);
            binding.progressBar.animate().alpha(1);
            binding.minimumOrder.animate().alpha(0.2f);  // dim the minimum amount before the progress bar is loaded over it

        }
    }


    /**
     * The Google Pay button's click listener. It travels as the payment tag, so the age check can
     * resume add-to-cart on outer.fragment once the user confirms.
     */
    public abstract static class ConfirmCallback extends DebouncedClickListener {
        /**
         * The callback whose fragment and skip flag the click uses.
         */
        public final GooglePaySuccessCallback outer;

        public ConfirmCallback(GooglePaySuccessCallback outer) {
            this.outer = outer;
        }
    }

    /**
     * Serializable so it can travel as an intent extra, as it does under arg_model in
     * AddressCheckCallback.
     */
    public static final class CheckoutArgs implements Serializable {

        public final long vintageId;
        public final String userLabel;
        public final CheckoutPriceBackend checkoutPrice;
        public final int bottleCount;
        public final String countryCode;
        /**
         * stateCode and userId stay mutable, because ZipCodeRequestCallback writes the entered
         * postcode into userId before checkout resumes.
         */
        public String stateCode;
        public String userId;
        public final String source;
        public final SectionType2 type;
        public final boolean skipCheck;

        public CheckoutArgs(long vintageId, String label, CheckoutPriceBackend checkoutPrice, int bottleCount, String countryCode, String stateCode, String userId, String source, SectionType2 type, boolean skipCheck) {
            this.vintageId = vintageId;
            this.userLabel = label;
            this.checkoutPrice = checkoutPrice;
            this.bottleCount = bottleCount;
            this.countryCode = countryCode;
            this.stateCode = stateCode;
            this.userId = userId;
            this.source = source;
            this.type = type;
            this.skipCheck = skipCheck;
        }
    }
}
