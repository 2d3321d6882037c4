/*
 * Shows a cart upselling screen inside a bottom sheet, with a toolbar and a checkout action view.
 * onCreate loads the cart by the id in the arguments, and setupSections adds list sections in
 * display order: header, plus section, optional ice-pack info, checkout summary, totals and
 * tracker, then recommendation cards and bands. The recommendations are added only when the cart
 * is valid and can be checked out. The cart is later replaced by onCartUpdated, by
 * CartChangedEvent and by onResume, and each of these pushes the new cart into the shared binder
 * fields. EventBus delivers events only between onStart and onStop, and the toolbar and action
 * view stay hidden until the sheet is expanded.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import app.api.AnalyticsTracker;

import app.events.CartCheckoutItem;
import app.events.CartChangedEvent;
import app.events.NameHolder;

import app.fragments.Hilt_UpsellingFragment;
import fragments.UpsellingScrollListener;

import app.premium2.PlusSubscriptionUseCase;

import app.market.MixedCaseUtils;
import app.market.VintageHighlighter;

import app.feed2.VintageAdapter;

import app.ui.tasks.SwitchRunnable;

import checkout.IcePackRequest;

import market.cards.CartHeaderBinder;
import market.cards.CartPresenter;
import cards.CartTracker;
import market.cards.CartUpsellingBinder;
import market.cards.ExploreCard;
import cards.IcePackBinder;
import cards.PlusSectionBinder;
import cards.ProducerBand;
import cards.RegionBand;
import cards.CategoryBand;
import cards.GrapeBand;
import cards.StyleBand;
import cards.PriceBand;
import cards.SummaryBinder;
import market.cards.SuperRedOnSaleCard;
import market.cards.SuperTopPickCard;
import market.cards.TopPicksBand;
import cards.VarietyBand;
import cards.CollectionBand;
import cards.WineStyleBand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpsellingFragment extends Hilt_UpsellingFragment implements AddressValidator.CartCallback, CartUpsellingBinder.CheckoutListener {
    public static final int NO_FLAG = 0;

    public PremiumBillingManager billingManager;
    public SoltatorGoRestInterface restInterface;
    public SharedPreferences preferences;
    public AnalyticsTracker sessionInfo;
    public DaoSession daoSession;

    public CartHeaderBinder header;
    public CartBackend cart;
    public CartPresenter totals;
    /**
     * Assigned from getActivity in onCreate, before super.onCreate runs; showLoading, hideLoading
     * and onCartUpdated do nothing while it is null.
     */
    public AppCompatActivity activity;

    public AppCompatActivity getHostActivity() {
        return activity;
    }
    public CartUpsellingBinder summary;
    public PlusSectionBinder icePackSection;
    public IcePackBinder icePackInfo;
    public boolean offerMerchant;
    public ShipTo shipTo;
    public Toolbar toolbar;
    public View actionView;
    /**
     * Defaults to 64 pixels and is replaced in onCreateView by the theme's actionBarSize,
     * converted to pixels, when the theme defines that attribute.
     */
    public int actionBarSize = 64;
    public CartUpsellingBinder.ActionViewHolder actionButtonHolder;
    public View progressContainer;
    /**
     * Last collapsed or expanded state seen by the sheet callback, so the hide and show animations
     * run only on a change of state; it starts at 0.
     */
    public int bottomSheetState;
    public CartTracker tracker;
    /**
     * Wine ids gathered through ExploreCardArgs.add and shared by all explore cards; getWineIds
     * returns them together with the ids of the wines in the cart.
     */
    public final ArrayList<Long> wineIds = new ArrayList<>();
    /**
     * hasPlus and plusSubscription are copied onto icePackSection at each refresh and passed to
     * PlusSubscriptionUseCase.isEligible for the summary and savings views.
     */
    public boolean hasPlus = false;
    public PlusSubscription plusSubscription = null;

    /**
     * Acts only after onCreate has set activity, and uses the progress container found in
     * onCreateView.
     */
    @Override
    public void showLoading() {
        if (activity != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override public int getLayoutId() { return R.layout.fragment_upselling; }
    /**
     * Step 3 is included only under the same two cart checks that make setupSections add the
     * ice-pack section. This needs a non-null cart.
     */
    @Override public List<Integer> getSteps() {
        if (cart.showIcePacksOnFlowsBeforeCheckout() && cart.supportsIcePack()) {
            return Arrays.asList(0, 1, 2, 3);
        }
        return Arrays.asList(0, 1, 2);
    }

    /**
     * The order of the addComponent calls sets the order of the sections on screen. A null cart
     * adds nothing and closes the activity instead.
     */
    @Override public synchronized void setupSections() {
        if (cart != null) {
            addComponent(header = new CartHeaderBinder(adapter, activity, cart));
            // Throws if the fragment is not attached to a fragment manager.
            getParentFragmentManager();
            final VintageAdapter vintageAdapter = new VintageAdapter(activity, this, cart, ScanSource.CART_UPSELLING, null, null);
            addComponent(icePackSection = new PlusSectionBinder(adapter, activity, cart, shipTo, ScanSource.CART_UPSELLING, vintageAdapter));

            icePackSection.hasPlus = hasPlus;
            icePackSection.plusSubscription = plusSubscription;

            // The ice-pack section and its callback exist only when the cart shows ice packs
            // before checkout and supports them; otherwise icePackInfo stays null, and the refresh
            // methods check for that.
            if (cart.showIcePacksOnFlowsBeforeCheckout() && cart.supportsIcePack()) {
                icePackInfo = new IcePackBinder(adapter);
                final AddressValidator.IcePackCallback callback = new AddressValidator.IcePackCallback() {
                    @Override
                    public void onInfoClicked() {
                        Intent intent = new Intent(activity, IcePackInfoActivity.class);
                        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        // Request code 1006 is the one onActivityResult checks for the ice-pack
                        // acceptance result.
                        startActivityForResult(intent, 1006);
                    }

                    @Override
                    public void onAcceptChanged(boolean accepted) {
                        AddressValidator.showCheckoutDialog(activity, UpsellingFragment.this, cart, accepted, false, null);
                    }
                };
                icePackInfo.request = new IcePackRequest(activity, cart.id, callback);
                addComponent(icePackInfo);
            }
            addComponent(summary = new CartUpsellingBinder(activity, adapter, cart, this, PlusSubscriptionUseCase.isEligible(hasPlus, plusSubscription, cart)));
            addComponent(totals = new CartPresenter(adapter, activity, cart));
            addComponent(tracker = new CartTracker(adapter, activity, cart));

            // An invalid cart, or one that cannot check out, keeps only the core sections added
            // above; no recommendation cards and no SummaryBinder are added.
            if (!CartCounter.isValid(cart) || !AddressValidator.canCheckout(cart)) {
                return;
            }

            final ExploreCard.ExploreCardArgs args = new ExploreCard.ExploreCardArgs() {
                @Override
                public ArrayList<Long> getWineIds() {
                    // When the cart has items, a new list is built: the collected ids first, then
                    // each item's wine id. For example, wineIds [5] and items with wines 7 and 8
                    // give [5, 7, 8]. Items with a null vintage or wine are skipped. Otherwise the
                    // shared wineIds list itself is returned.
                    ArrayList<Long> result = wineIds;
                    if (cart != null && cart.items != null && !cart.items.isEmpty()) {
                        result = new ArrayList<>(cart.items.size() + wineIds.size());
                        result.addAll(wineIds);
                        for (CartItemBackend o : cart.items) {
                            if (o != null && o.vintage != null && o.vintage.wine != null) {
                                result.add(o.vintage.wine.getId());
                            }
                        }
                    }
                    return result;
                }

                @Override
                public void add(long id) {
                    // Appends without checking for duplicates, so every card that adds an id
                    // enlarges the list the next caller gets.
                    wineIds.add(id);
                }
            };

            addComponent(new SuperTopPickCard(args, adapter, activity, getChildFragmentManager(), cart.merchant_id, restInterface, preferences));
            addComponent(new WineStyleBand(args, adapter, activity, getChildFragmentManager(), cart.merchant_id, cart.getWineStyleIds(), restInterface, preferences));
            addComponent(new SuperRedOnSaleCard(args, adapter, activity, getChildFragmentManager(), cart.merchant_id, restInterface, preferences));
            // A merchant offer shows a single CollectionBand in place of the eight bands below.
            // Each of those bands drops the cart's items and receives billingManager.isLoading()
            // as it is at construction time.
            if (offerMerchant) {
                addComponent(new CollectionBand(adapter, activity, cart.merchant_id));
            } else {
                TopPicksBand topPicksBand = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id, cart.merchant != null ? cart.merchant.getName() : null, ScanSource.CART_UPSELLING, restInterface, preferences, billingManager.isLoading());
                topPicksBand.excludeCartItems(cart);
                addComponent(topPicksBand);
                VarietyBand varietyBand = new VarietyBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, restInterface, preferences, sessionInfo, billingManager.isLoading());
                varietyBand.excludeCartItems(cart);
                addComponent(varietyBand);
                RegionBand regionBand = new RegionBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, restInterface, preferences, billingManager.isLoading());
                regionBand.excludeCartItems(cart);
                addComponent(regionBand);
                GrapeBand grapeBand = new GrapeBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, restInterface, preferences, sessionInfo, billingManager.isLoading());
                grapeBand.excludeCartItems(cart);
                addComponent(grapeBand);
                CategoryBand categoryBand = new CategoryBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, restInterface, preferences, sessionInfo, billingManager.isLoading());
                categoryBand.excludeCartItems(cart);
                addComponent(categoryBand);
                ProducerBand producerBand = new ProducerBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, restInterface, preferences, sessionInfo, billingManager.isLoading());
                producerBand.excludeCartItems(cart);
                addComponent(producerBand);
                StyleBand styleBand = new StyleBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, billingManager.isLoading());
                styleBand.excludeCartItems(cart);
                addComponent(styleBand);
                PriceBand priceBand = new PriceBand(adapter, activity, getFragmentManager(), cart.merchant_id, ScanSource.CART_UPSELLING, billingManager.isLoading());
                priceBand.excludeCartItems(cart);
                addComponent(priceBand);
            }
            // Added last, so it comes after every recommendation section.
            addComponent(new SummaryBinder(adapter, activity, cart));
        } else {
            // Without a cart there is nothing to show, so the host activity is closed.
            activity.supportFinishAfterTransition();
        }
    }

    /**
     * The cart is stored before the activity check, so an update is saved even when the fragment
     * has no activity. Only the plus section, summary, ice-pack info and checkout button are
     * refreshed here; the header and totals are refreshed by CartChangedEvent and onResume.
     */
    @Override
    public void onCartUpdated(CartBackend cart) {
        CartCounter.storeCart(cart);
        if (activity == null) return;

        this.cart = cart;
        CartCounter.storeCart(cart);

        icePackSection.cart = this.cart;
        icePackSection.update();

        icePackSection.hasPlus = hasPlus;
        icePackSection.plusSubscription = plusSubscription;

        summary.cart = this.cart;
        summary.update();
        if (icePackInfo != null) {
            icePackInfo.request.cartId = cart.id;
            icePackInfo.update();
        }
        CartUpsellingBinder.bindCheckout(actionButtonHolder, this, this.cart);
        MixedCaseUtils.updateCartState(cart, tracker);
    }

    /**
     * A checkout dialog with acceptance set to true opens only for request 1006 with RESULT_OK,
     * non-null data and an ARG_ICE_PACK_ACCEPTED extra that is true.
     */
    @Override public void onActivityResult(int r, int s, Intent d) {
        if (r == 1006 && s == Activity.RESULT_OK && d != null) {
            if (d.hasExtra("ARG_ICE_PACK_ACCEPTED") && d.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                AddressValidator.showCheckoutDialog(activity, this, cart, true, false, null);
            }
        }
        super.onActivityResult(r, s, d);
    }

    /**
     * Reads the arguments before super.onCreate. A missing cart id makes Bundle.getLong return 0.
     * setHasOptionsMenu lets onOptionsItemSelected receive the home button.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            cart = CartCounter.loadCart(getArguments().getLong("ARG_SHOPPING_CART_ID"));
            offerMerchant = getArguments().getBoolean("ARG_OFFER_MERCHANT");
            shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        }
        activity = (AppCompatActivity) getActivity();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // recyclerView is used further down, so the superclass call has to run first.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        progressContainer = view.findViewById(R.id.progressBarContainer);

        TypedValue tv = new TypedValue();
        // Converts the theme's complex dimension value to pixels for the current display metrics.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        actionView = view.findViewById(R.id.upselling_action);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new UpsellingScrollListener(this, layoutManager));
        actionButtonHolder = new CartUpsellingBinder.ActionViewHolder(actionView);
        // With a null cart, the checkout button is left unbound here.
        if (cart != null) {
            CartUpsellingBinder.bindCheckout(actionButtonHolder, this, cart);
        }

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The toolbar title is set only when the merchant has a non-empty name.
        if (cart != null && cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) {
            toolbar.setTitle(cart.merchant.getName());
        }

        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        ViewUtils.setActionBarTypeface(activity, toolbar);

        BottomSheetBehavior s = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));
        int sheetSize = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The peek height is 90% of the display height; for example, 2000 pixels gives
            // (int)(2000 * 0.90) = 1800. If reading the display fails, sheetSize stays 0 and the
            // peek height is left unchanged.
            sheetSize = (int) ((double) outMetrics.heightPixels * 0.90);
        } catch (Exception ex) {

        }
        if (sheetSize > 0) {
            s.setPeekHeight(sheetSize, false);
        }
        BottomSheetBehavior.BottomSheetCallback callback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding the sheet closes the activity. Collapsing hides the toolbar and action
                // view, and expanding fades the toolbar in and posts a SwitchRunnable with 20.
                // Each of these runs only when the state differs from the last one recorded.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.supportFinishAfterTransition();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (bottomSheetState != newState)
                        hideToolbarAndAction();
                    bottomSheetState = newState;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (bottomSheetState != newState) {
                        toolbar.animate().alpha(1).start();
                        toolbar.post(new SwitchRunnable(UpsellingFragment.this, 20));
                    }
                    bottomSheetState = newState;
                }
            }
        };
        Log.w("BottomSheetBehavior", "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
        // Replaces all registered callbacks with this one.
        s.setBottomSheetCallback(null);
        // Added after the clear above, so this callback is the only one registered.
        s.addBottomSheetCallback(callback);

        // The screen starts with the toolbar and action view hidden; they come back only when the
        // sheet expands.
        hideToolbarAndAction();

        return view;
    }

    /**
     * The action view is hidden at once with alpha 0, and hidden again after the toolbar's queued
     * work has run.
     */
    public void hideToolbarAndAction() {
        toolbar.animate().alpha(0f).start();
        toolbar.post(() -> actionView.setVisibility(View.GONE));

        actionView.setAlpha(0f);
        actionView.setVisibility(View.GONE);
    }


    /**
     * The sticky event is removed as soon as it arrives, so the highlight happens once and is not
     * replayed on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(NameHolder o) {
        EventBus.getDefault().removeStickyEvent(o);
        VintageHighlighter.highlightVintageFromLink(o, adapter, recyclerView);
    }

    /**
     * Starts checkout for the item, price and quantity carried by the event. This needs a non-null
     * cart for its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CartCheckoutItem e) {
        AddressValidator.launchCheckout(getActivity(), this, cart.id, e.cartItem, e.price, e.quantity);
    }

    /**
     * Reloads the cart from CartCounter by the current id and pushes it into the header, plus
     * section, totals, summary and ice-pack info, then rebinds the savings view and checkout
     * button. Savings eligibility is recomputed from hasPlus, plusSubscription and the new cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CartChangedEvent event) {
        this.cart = CartCounter.loadCart(cart.id);
        header.cart = cart;
        header.update();
        icePackSection.cart = cart;
        icePackSection.update();

        icePackSection.hasPlus = hasPlus;
        icePackSection.plusSubscription = plusSubscription;

        totals.cart = cart;
        totals.update();
        summary.cart = cart;
        summary.update();

        if (icePackInfo != null && cart != null) {
            icePackInfo.request.cartId = cart.id;
            icePackInfo.update();
        }
        CartUpsellingBinder.bindSavings(cart, activity, actionButtonHolder.savingsView, PlusSubscriptionUseCase.isEligible(hasPlus, plusSubscription, cart));
        totals.update();

        CartUpsellingBinder.bindCheckout(actionButtonHolder, this, cart);
        MixedCaseUtils.updateCartState(cart, tracker);
    }

    /**
     * The home button shows the leave warning while UpsellingActivity's static leaveConfirmed flag
     * is false; otherwise it closes the activity. Returning true marks the item as handled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (activity instanceof UpsellingActivity && !UpsellingActivity.leaveConfirmed) {
                ((UpsellingActivity) activity).showLeaveCartWarning();
            } else {
                activity.supportFinishAfterTransition();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the cart on every resume and refreshes the binders only when it has a positive id
     * and a non-null item list. This relies on cart and the binders already being set up.
     */
    @Override public void onResume() {
        super.onResume();
        cart = CartCounter.loadCart(cart.id);
        if (cart.id > 0 && cart.items != null) {

            header.cart = cart;
            header.update();

            icePackSection.cart = cart;
            icePackSection.update();

            icePackSection.hasPlus = hasPlus;
            icePackSection.plusSubscription = plusSubscription;

            summary.cart = cart;
            summary.update();
            totals.cart = cart;
            totals.update();

            CartUpsellingBinder.bindSavings(cart, activity, actionButtonHolder.savingsView, PlusSubscriptionUseCase.isEligible(hasPlus, plusSubscription, cart));
            totals.update();

            CartUpsellingBinder.bindCheckout(actionButtonHolder, this, cart);
            if (icePackInfo != null && cart != null) {
                icePackInfo.request.cartId = cart.id;
                icePackInfo.update();
            }

            MixedCaseUtils.updateCartState(cart, tracker);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Subscribing here makes a pending sticky NameHolder arrive right after registration.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        // Unregistering before super.onStop stops cart and checkout events from reaching a stopped
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
