/*
 * Shows one cart, loaded from CartCounter by the ARG_SHOPPING_CART_ID argument, as a list of
 * sections: merchant items, summary, recommendation bands and share options. Around the list it
 * shows browse, checkout and delete buttons, a savings line and an ice pack section. onCreate
 * reads the cart and other arguments, onCreateView finds the views and builds the
 * AddressValidator.CartSyncBuilder helper, and refreshCartViews then renders everything from the
 * current cart. Later changes arrive as AddressValidator callbacks and, between onStart and
 * onStop, as EventBus events; each replaces or re-reads the cart and re-renders. A missing cart
 * finishes the host activity.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.network.NetworkUtils;

import checkout.CartSummaryView;
import checkout.IcePackController;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.CartUpdateRunnable;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.LazyLoadingListFragment;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;

import app.analytics.AnalyticsTracker;
import app.dispatch3.CallbackAdapter3;
import app.events.CartCheckoutItem;
import app.events.CartUpdatedEvent;
import app.events.NameHolder;
import app.feed2.VintageAdapter;
import app.market.ElbeVikBinder;
import app.market.MixedCaseUtils;
import app.market.VintageHighlighter;
import app.market.bands.AbstractVintageBinder;
import app.premium2.PlusSubscriptionUseCase;
import app.ui.decoration.ExploreItemDecoration;
import app.ui2.DispatchingClickListener;

import market.cards.AddDrinkingWindowViewModel;
import market.cards.BaseBinder;
import market.cards.CartBrowseBand;
import market.cards.CartDealsBand;
import market.cards.CartFooterBand;
import market.cards.CartPresenter;
import market.cards.CartSummaryPresenter;
import market.cards.CartUpsellingBinder;
import market.cards.CartWarningBand;
import market.cards.DefaultItem;
import market.cards.ExploreCard;
import market.cards.PremiumStoriesEvent;
import market.cards.ShareOptions;
import market.cards.SuperRedOnSaleCard;
import market.cards.SuperTopPickCard;
import market.cards.TopPicksBand;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartDetailFragment extends LazyLoadingListFragment implements AddressValidator.CartCallback, AddressValidator.UnavailableVintageListener, CartSummaryView.CartNavigator {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Only isLoading() is read here, once for each band in setupSections. The field is not
     * assigned in this class, so it has to be supplied before sections are built.
     */
    public PremiumBillingManager userSettings;
    public CartPresenter merchantAdapter;
    public CartSummaryPresenter summaryAdapter;
    /**
     * Cached once in onCreate from getActivity() and not re-read afterwards.
     */
    public FragmentActivity activity;
    public AddressValidator.CartSyncBuilder cartViewHelper;
    /**
     * Current cart snapshot. It is replaced from CartCounter in onResume and on CartUpdatedEvent,
     * and by the instance passed to onCartUpdated. It is null when the store has no cart for the
     * argument id.
     */
    public CartBackend cart;
    /**
     * Computed once in onCreateView. When true, refreshCartViews shows no browse button, even for
     * an active, visible merchant.
     */
    public boolean showCheckoutButton;
    /**
     * goRestInterface, preferences and cartNotifier are not assigned in this class either.
     * preferences is read by syncPlusSubscription and CartSummaryView during onCreateView, so it
     * must be set before the view is created.
     */
    public SoltatorGoRestInterface goRestInterface;
    public SharedPreferences preferences;
    public AnalyticsTracker cartNotifier;

    public PlusSubscription plusSubscription;
    /**
     * Changed only when a stored subscription exists. With none stored, it keeps its previous
     * value, which starts as false.
     */
    public boolean isPlusActive = false;

    public TextView browseMerchantView;
    public TextView checkoutView;
    public TextView deleteCartView;
    public SpannableTextView totalSavingsView;
    /**
     * Comes from the "unavailable_vintages" argument and is written back there by
     * onVintageRemoved.
     */
    public ArrayList<Long> unavailableVintageIds;
    public DaoSession daoSession;
    public ShipTo shipTo;
    /**
     * Raw list filled by the three explore cards through addVintageId. Nothing in this class
     * removes from it.
     */
    public final ArrayList selectedVintageIds = new ArrayList();
    public View progressBarContainer;

    public View icePackContainer;
    public IcePackController.ViewHolder icePackViewHolder;
    public IcePackController icePackDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public boolean hasCustomLayout() {
        return true;
    }

    /**
     * Builds the list sections in display order. synchronized on the fragment, so two calls cannot
     * interleave their addSection sequences. With a null cart nothing is built and the host
     * activity is finished.
     */
    @Override
    public synchronized void setupSections() {
        if (cart != null) {
            // Items and summary come first. They are kept in fields because refreshCartViews
            // updates merchantAdapter and MixedCaseUtils receives summaryAdapter.
            addSection(merchantAdapter = new CartPresenter(adapter, activity, cart));
            addSection(summaryAdapter = new CartSummaryPresenter(adapter, activity, cart));

            // Recommendation bands are only added for eligible carts
            if (!(CartCounter.isEligibleForBands(cart) && AddressValidator.supportsBands(cart))) {
                return;
            }

            // One args object is shared by the three explore cards. Ids they add go into
            // selectedVintageIds, and collectVintageIds returns those ids plus the wine id of each
            // cart item.
            final ExploreCard.ExploreCardArgs cardArgs = new ExploreCard.ExploreCardArgs() {
                @Override
                public void addVintageId(long vintageId) {
                    selectedVintageIds.add(vintageId);
                }

                @Override
                public ArrayList collectVintageIds() {
                    // With no cart items, the live selectedVintageIds list itself is returned
                    // rather than a new list.
                    if (cart == null || cart.items == null || cart.items.isEmpty()) {
                        return selectedVintageIds;
                    }
                    // Example: 2 selected ids and 3 cart items give capacity 5. The result holds
                    // the 2 selected ids followed by up to 3 wine ids; items without a vintage or
                    // wine are skipped.
                    ArrayList<Long> res = new ArrayList<>(cart.items.size() + selectedVintageIds.size());
                    res.addAll(selectedVintageIds);
                    for (CartItemBackend item : cart.items) {
                        if (item == null || item.vintage == null || item.vintage.wine == null) continue;
                        res.add(item.vintage.wine.getId());
                    }
                    return res;
                }
            };

            addSection(new SuperTopPickCard(cardArgs, adapter, activity, getChildFragmentManager(), cart.merchant_id, goRestInterface, preferences));

            addSection(new DefaultItem(cardArgs, adapter, activity, getChildFragmentManager(), cart.merchant_id, cart.getWineStyleIds(), goRestInterface, preferences));

            addSection(new SuperRedOnSaleCard(cardArgs, adapter, activity, getChildFragmentManager(), cart.merchant_id, goRestInterface, preferences));

            // Each of the eight bands below gets the SINGLE_CART source and has
            // excludeCartItems(cart) applied before it is added. The explore cards above receive
            // the child fragment manager, while these bands receive getFragmentManager().
            ScanSource cartSource = ScanSource.SINGLE_CART;

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> topPicksBand = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id, cart.merchant != null ? cart.merchant.getName() : null, cartSource, goRestInterface, preferences, userSettings.isLoading());
            topPicksBand.excludeCartItems(cart);
            addSection(topPicksBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> drinkingWindowBand = new AddDrinkingWindowViewModel(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, goRestInterface, preferences, cartNotifier, userSettings.isLoading());
            drinkingWindowBand.excludeCartItems(cart);
            addSection(drinkingWindowBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> premiumStoriesBand = new PremiumStoriesEvent(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, goRestInterface, preferences, userSettings.isLoading());
            premiumStoriesBand.excludeCartItems(cart);
            addSection(premiumStoriesBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> dealsBand = new CartDealsBand(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, goRestInterface, preferences, cartNotifier, userSettings.isLoading());
            dealsBand.excludeCartItems(cart);
            addSection(dealsBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> browseBand = new CartBrowseBand(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, goRestInterface, preferences, cartNotifier, userSettings.isLoading());
            browseBand.excludeCartItems(cart);
            addSection(browseBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> baseBand = new BaseBinder(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, goRestInterface, preferences, cartNotifier, userSettings.isLoading());
            baseBand.excludeCartItems(cart);
            addSection(baseBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> warningBand = new CartWarningBand(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, userSettings.isLoading());
            warningBand.excludeCartItems(cart);
            addSection(warningBand);

            AbstractVintageBinder<ElbeVikBinder.BandViewHolder> footerBand = new CartFooterBand(adapter, activity, getFragmentManager(), cart.merchant_id, cartSource, userSettings.isLoading());
            footerBand.excludeCartItems(cart);
            addSection(footerBand);

            // Share options are always the last section.
            addSection(new ShareOptions(adapter, activity, cart));
        } else {
            // Without a cart there is nothing to list, so the host activity closes.
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public void showLoading() {
        if (activity != null)
            progressBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (activity != null)
            progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * Static helper that asks AddressValidator to re-sync the fragment's current cart, passing the
     * fragment as its callback. syncInventory is forwarded unchanged; the ice pack paths pass the
     * accepted choice or true.
     */
    public static void refreshCart(final ShoppingCartDetailFragment fragment, final boolean syncInventory) {
        AddressValidator.syncCart(fragment.activity, fragment, fragment.cart,
                syncInventory, false, null);
    }

    /**
     * Handles the menu's edit item. Offline it only shows the no-internet snackbar; online it
     * shows a confirm dialog whose positive button gets a listener built with this fragment.
     */
    public void showClearCartDialog() {
        if (NetworkUtils.isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.clear_cart_question_mark);
            builder.setPositiveButton(R.string.clear_cart, new com.stripe.android.view.v_2(this, 1)).show();
        } else {
            CoreApplication.showNoInternetSnackbar(activity);
        }
    }

    /**
     * Re-renders everything from the current cart. It hides all three buttons, rebuilds the item
     * adapter, syncs Plus state and refreshes cartViewHelper, then turns on only the buttons the
     * cart allows. Requires cart, merchantAdapter and the views from onCreateView to be non-null.
     */
    public void refreshCartViews() {
        // Starting every call from all-hidden means a button shown earlier disappears once its
        // condition no longer holds.
        browseMerchantView.setVisibility(View.GONE);
        checkoutView.setVisibility(View.GONE);
        deleteCartView.setVisibility(View.GONE);

        // Fails fast when the fragment is no longer attached
        getParentFragmentManager();
        // A new VintageAdapter is built on each refresh, so it reflects the current cart and
        // unavailable list.
        cartViewHelper.vintageAdapter = new VintageAdapter(activity, this, cart, ScanSource.SINGLE_CART,
                unavailableVintageIds, new CallbackAdapter3(this, 17));
        // A null list and an empty list both count as no unavailable vintages.
        cartViewHelper.hasUnavailableVintages = unavailableVintageIds != null && !unavailableVintageIds.isEmpty();
        // Plus state has to be current before bindSavings below reads isPlusActive and
        // plusSubscription.
        syncPlusSubscription();
        cartViewHelper.refresh(new CartUpdateRunnable(cartViewHelper, cart), true, true, 1);

        boolean showBrowse;
        // Three outcomes. An active, non-hidden merchant with showCheckoutButton false shows
        // browse. The same merchant with showCheckoutButton true shows neither browse nor delete.
        // Any other case, including a null merchant, shows delete.
        boolean deleteAndBrowseVisible = cart.merchant != null && !cart.merchant.hidden && CartCounter.isMerchantActive(cart.merchant);
        if (deleteAndBrowseVisible) {
            showBrowse = !showCheckoutButton;
        } else {
            showBrowse = false;
        }
        if (deleteAndBrowseVisible) {
            if (showBrowse) {
                browseMerchantView.setVisibility(View.VISIBLE);
                browseMerchantView.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 25));
            }
        } else {
            deleteCartView.setVisibility(View.VISIBLE);
            deleteCartView.setOnClickListener(new DispatchingClickListener(this, 24));
        }

        CartUpsellingBinder.bindSavings(cart, activity,
                totalSavingsView, PlusSubscriptionUseCase.isEligible(isPlusActive, plusSubscription, cart));

        merchantAdapter.cart = cart;
        merchantAdapter.update();
        merchantAdapter.update();
        // Checkout is decided independently of browse/delete. It needs the helper's
        // checkoutEnabled flag, a valid cart and an active merchant.
        if (cartViewHelper.checkoutEnabled &&
                cart.valid && CartCounter.isMerchantActive(cart.merchant)) {
            checkoutView.setVisibility(View.VISIBLE);
            checkoutView.setOnClickListener(new com.facebook.internal.q_2(this, 23));
        }

        // Checked last, so it overrides a browse button shown above.
        if (AddressValidator.isBrowseDisabled(cart)) {
            browseMerchantView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early before onCreateView has created cartViewHelper. After that, each call copies
     * the stored subscription and active flag onto the helper and resets its plusCache.
     */
    private void syncPlusSubscription() {
        if (cartViewHelper == null) return;
        plusSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(preferences);
        if (plusSubscription != null) {
            isPlusActive = plusSubscription.isPlusSubscriberActive();
        }
        cartViewHelper.isPlusActive = isPlusActive;
        cartViewHelper.plusSubscription = plusSubscription;
        cartViewHelper.plusCache = null;
    }

    /**
     * CartCounter is updated even without an activity. The cart field and the views change only
     * when the cached activity is non-null.
     */
    @Override
    public void onCartUpdated(final CartBackend cart) {
        CartCounter.updateCart(cart);
        if (activity != null) {
            this.cart = cart;
            CartCounter.updateCart(cart);
            refreshCartViews();
            updateIcePackSection(cart);
            MixedCaseUtils.updateCartState(cart, summaryAdapter);
        }
    }

    /**
     * Shows the section only for a non-null cart that both asks for ice packs before checkout and
     * supports them; otherwise the container is hidden. The controller and view holder are created
     * once and reused on later calls.
     */
    public void updateIcePackSection(final CartBackend cart) {
        if (cart != null && cart.showIcePacksOnFlowsBeforeCheckout() && cart.supportsIcePack()) {
            if (icePackDialog == null || icePackViewHolder == null) {
                icePackDialog = new IcePackController(activity, cart.id, new AddressValidator.IcePackListener() {

                    @Override
                    public void onInfoClicked() {
                        // The info screen receives the cart id, and its result returns to
                        // onActivityResult under request code 1006.
                        final Intent i = new Intent(activity, IcePackInfoActivity.class);
                        i.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        startActivityForResult(i, 1006);
                    }

                    @Override
                    public void onIcePackAccepted(boolean refreshCartQuote) {
                        // The controller's flag becomes syncInventory for the re-sync.
                        refreshCart(ShoppingCartDetailFragment.this, refreshCartQuote);
                    }
                });
                icePackViewHolder = new IcePackController.ViewHolder(icePackContainer);
                icePackDialog.attach(icePackViewHolder);
            }

            // A reused controller is pointed at the current cart id before each bind.
            icePackDialog.cartId = cart.id;
            icePackDialog.bind(icePackViewHolder);

            icePackContainer.setVisibility(View.VISIBLE);

        } else {
            icePackContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called when an unavailable vintage is removed. It shrinks the list, stores it back in the
     * arguments and re-renders.
     */
    @Override
    public void onVintageRemoved(final Long id) {
        // id is a Long, so remove(Object) runs and the matching value is removed, not an index.
        unavailableVintageIds.remove(id);
        getArguments().putSerializable("unavailable_vintages", unavailableVintageIds);
        refreshCartViews();
        MixedCaseUtils.updateCartState(cart, summaryAdapter);
    }

    /**
     * Only RESULT_OK from the ice pack info screen with ARG_ICE_PACK_ACCEPTED true triggers an
     * inventory-syncing refresh. Every result still reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED") && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                refreshCart(this, true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads all argument state before super.onCreate: the cart, the unavailable vintage list and
     * the ship-to address.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();

        if (getArguments() != null) {
            // getLong returns 0 when the id is absent, and that 0 is looked up like any other id.
            cart = CartCounter.getCart(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        }

        this.unavailableVintageIds = (ArrayList<Long>) getArguments().getSerializable("unavailable_vintages");

        this.shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shopping_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Extends the base list view. It finds the buttons and progress container, builds
     * cartViewHelper with fixed settings, syncs Plus state, sets up the ice pack section and, when
     * a cart exists, runs the first refreshCartViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int spacing = 12;

        recyclerView.addItemDecoration(new ExploreItemDecoration(getActivity(), spacing));
        browseMerchantView = view.findViewById(R.id.browse_merchant);
        checkoutView = view.findViewById(R.id.checkout);
        deleteCartView = view.findViewById(R.id.delete_cart);
        totalSavingsView = view.findViewById(R.id.cart_total_savings);
        progressBarContainer = view.findViewById(R.id.progressBarContainer);

        this.cartViewHelper = new AddressValidator.CartSyncBuilder(getActivity(), view);
        cartViewHelper.shipTo = shipTo;
        cartViewHelper.source = ScanSource.SINGLE_CART;
        cartViewHelper.completeOnSwipeRefresh = true;
        cartViewHelper.handleNetworkUnavailable = false;
        // The summary's promo-code entry; refreshCartViews below then fills the summary rows.
        new CartSummaryView(getActivity(), this, this, cart, view, (NestedScrollView) view, preferences);
        // This has to follow the cartViewHelper assignment; otherwise syncPlusSubscription returns
        // without doing anything.
        syncPlusSubscription();

        // ice pack section
        this.icePackContainer = view.findViewById(R.id.ice_packs_include);
        updateIcePackSection(cart);

        // Must be set before the refreshCartViews call below, which reads it when choosing the
        // browse button.
        showCheckoutButton = cart != null && !AddressValidator.isBrowseDisabled(cart) && CartCounter.isMerchantActive(cart.merchant);

        if (cart != null) {
            refreshCartViews();
        }

        return view;
    }

    /**
     * Sticky, so a link posted before registration is still delivered when onStart registers.
     * Removing it at once means each link is highlighted only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder nameHolder) {
        EventBus.getDefault().removeStickyEvent(nameHolder);
        VintageHighlighter.highlightVintageFromLink(nameHolder, adapter, recyclerView);
    }

    /**
     * Re-reads this cart from CartCounter. A null cart field or a cart no longer in the store
     * finishes the activity instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartUpdatedEvent cartUpdatedEvent) {
        CartBackend updated = this.cart != null ? CartCounter.getCart(this.cart.id) : null;
        if (updated == null) {
            activity.supportFinishAfterTransition();
            return;
        }
        cart = updated;
        updateIcePackSection(cart);
        refreshCartViews();
        MixedCaseUtils.updateCartState(cart, summaryAdapter);
    }

    /**
     * Forwards the item, price and quantity to AddressValidator with this fragment as callback.
     * Requires a non-null cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCheckoutItem cartCheckoutItem) {
        AddressValidator.updateCartItem(getActivity(), this, cart.id, cartCheckoutItem.cartItem, cartCheckoutItem.price, cartCheckoutItem.quantity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.edit) {
            showClearCartDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the cart from the store on every resume, so edits made elsewhere show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        cart = cart != null ? CartCounter.getCart(cart.id) : null;

        // Finishes when the cart is missing, has a non-positive id, or when cart.items is null.
        if (cart == null || cart.id <= 0 || cart.items == null) {
            activity.supportFinishAfterTransition();
        } else {
            updateIcePackSection(cart);
            refreshCartViews();
            MixedCaseUtils.updateCartState(cart, summaryAdapter);
        }
    }

    /**
     * EventBus subscriptions are active only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before super.onStop, pairing with the register call in onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
