/*
 * Lists the shared carts held by CartCounter in a RecyclerView, alongside a merchant count and a
 * loading overlay. The adapter, the ice-pack result and CartCheckoutItem events all start cart
 * work through AddressValidator. That work reports progress and updated carts back through
 * actionListener, and updated carts are swapped in by replaceCart. The list is rebuilt on resume
 * (after empty carts are dropped) and on each CartsChangedEvent. Events arrive only between
 * onStart and onStop. The host activity must implement CartDataChangeListener.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.events.CartCheckoutItem;
import events.CartsChangedEvent;
import app.fragments.CartDataChangeListener;
import app.fragments.Hilt_ShoppingCartsOverviewFragment;
import app.market.OrderHistoryHelper;
import app.premium2.PlusSubscriptionUseCase;

import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.IntentFactory;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import adapters.ShoppingCartsAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartsOverviewFragment extends Hilt_ShoppingCartsOverviewFragment implements ShoppingCartsAdapter.ShoppingCartsListener {
    public static final int INITIAL_FLAG = 0;
    public ShoppingCartsAdapter adapter;
    public TextView merchantsTextView;
    public CartDataChangeListener callback;
    public View progressBarContainer;
    public AddressValidator.CheckoutAddressesActionListener actionListener;
    public SharedPreferences preferences;
    public DaoSession daoSession;
    public IntentFactory intentFactory;

    /**
     * Passes the cart count both to pick the plural form and as its format argument. For example,
     * 3 carts select the "other" form, filled with 3.
     */
    public final void updateMerchantsText() {
        if (getActivity() != null) {
            merchantsTextView.setText(getActivity().getResources().getQuantityString(R.plurals.shopping_carts_overview_merchants, CartCounter.getCarts().size(), CartCounter.getCarts().size()));
        }
    }

    public final void updatePlusState() {
        if (adapter != null) {
            PlusSubscription plusSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(preferences);
            // No stored subscription, or an inactive one, turns plus off.
            adapter.plusEnabled = plusSubscription != null && plusSubscription.isPlusSubscriberActive();
            adapter.plusSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(preferences);
        }
    }

    /**
     * Updates CartCounter first, then swaps the cart with the same id into the shared list and
     * redraws only that row. A cart whose id is not in the list changes no row.
     */
    public final void replaceCart(CartBackend cartBackend) {
        updatePlusState();
        CartCounter.updateCart(cartBackend);
        CartBackend oldCart = null;
        for (CartBackend findCart : CartCounter.getCarts()) {
            if (findCart.id == cartBackend.id) {
                oldCart = findCart;
                break;
            }
        }
        if (oldCart != null) {
            int index = CartCounter.getCarts().indexOf(oldCart);
            CartCounter.getCarts().set(index, cartBackend);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // the user accepted the ice pack: validate the cart again
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")
                && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
            // -1 marks a missing cart id, in which case nothing is validated.
            long cartId = data.getLongExtra("ARG_SHOPPING_CART_ID", -1L);
            if (cartId != -1L) {
                final CartBackend cart = CartCounter.getCart(cartId);
                AddressValidator.validateCart(getActivity(), actionListener, cart, true, false, null);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host of the wrong type fails here, on attach, instead of later when onDataChanged
            // is called.
            callback = (CartDataChangeListener) getActivity();
        } catch (final ClassCastException cce) {
            throw new ClassCastException(getActivity().toString() + " must implement ShoppingCartCallback");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);

        // Created before progressBarContainer is looked up. Its callbacks only dereference that
        // field later, after it has been assigned below.
        actionListener = new AddressValidator.CheckoutAddressesActionListener() {
            @Override
            public final void showLoading() {
                progressBarContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public final void hideLoading() {
                progressBarContainer.setVisibility(View.GONE);
            }

            @Override
            public final void onCartUpdated(final CartBackend cartBackend) {
                replaceCart(cartBackend);
            }
        };

        merchantsTextView = (TextView) fragmentView.findViewById(R.id.merchants_text_view);

        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.carts_recycler_view);

        progressBarContainer = fragmentView.findViewById(R.id.progressBarContainer);

        // Must run after merchantsTextView is assigned above, or it would dereference null.
        updateMerchantsText();

        recyclerView.setNestedScrollingEnabled(false);
        // Refreshes before the adapter receives the list, so the first layout shows current carts.
        CartCounter.refreshCarts();
        adapter = new ShoppingCartsAdapter(getActivity(), CartCounter.getCarts(), this, daoSession);

        final PlusSubscription plusSubscription = PlusSubscriptionUseCase.subscriptionFromPreferences(preferences);
        adapter.plusEnabled = plusSubscription != null && plusSubscription.isPlusSubscriberActive();
        adapter.plusSubscription = plusSubscription;
        recyclerView.setAdapter(adapter);

        TextView infoTextView = (TextView) fragmentView.findViewById(R.id.info_text_view);
        TextView goToTextView = (TextView) fragmentView.findViewById(R.id.go_to_text_view);

        goToTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartCounter.openShop(getContext(), intentFactory);
            }
        });

        OrderHistoryHelper.checkOrderHistoryExists(getContext(), null, infoTextView, goToTextView, false);

        return fragmentView;
    }

    /**
     * onStart registers with EventBus after onCreateView has built the adapter, so adapter is
     * non-null whenever this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartsChangedEvent cartEvent) {
        adapter.carts = CartCounter.getCarts();
        updatePlusState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Works on the list field itself and locks it. Other holders of the list must lock the
        // same object for this to exclude them.
        ArrayList<CartBackend> carts = CartCounter.carts;

        // drop the carts that have no items left
        synchronized (carts) {
            Iterator<CartBackend> iterator = carts.iterator();
            // Removing through the iterator avoids ConcurrentModificationException. For example,
            // carts with 2, 0 and null items leave one cart.
            while (iterator.hasNext()) {
                ArrayList<CartItemBackend> items = iterator.next().items;
                if (items != null && !items.isEmpty()) {
                    continue;
                }
                iterator.remove();
            }
        }

        int size;
        synchronized (carts) {
            size = carts.size();
        }
        // Hides the view and notifies the host when no carts are left after pruning, then carries
        // on with the refresh.
        if (size == 0) {
            // The view is only hidden, not removed. The host is told through onDataChanged, and
            // the refresh below still runs.
            getView().setVisibility(View.GONE);
            callback.onDataChanged();
        }

        CartCounter.refreshCarts();
        updateMerchantsText();
        adapter.carts = CartCounter.getCarts();
        updatePlusState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartCheckoutItem event) {
        CartBackend cart = null;
        for (CartBackend cartBackend : CartCounter.getCarts()) {
            if (cartBackend != null && cartBackend.items != null) {
                for (CartItemBackend item : cartBackend.items) {
                    // The break only leaves the inner loop, so the scan goes on. If the item id
                    // occurred in several carts, the last matching cart would be used.
                    if (item.id == event.cartItem.id) {
                        cart = cartBackend;
                        break;
                    }
                }
            }
        }
        // An item that matches no cart is ignored without any feedback.
        if (cart != null)
            AddressValidator.updateCartItem(getActivity(), actionListener, cart.id, event.cartItem, event.price, event.quantity);
    }
}
