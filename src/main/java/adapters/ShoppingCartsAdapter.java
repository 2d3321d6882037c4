/*
 * Lists shopping carts, and each row hosts its own nested RecyclerView made of a cart section and
 * an ice-pack section. onCreateViewHolder builds that nested adapter and wires the checkout and
 * continue buttons. onBindViewHolder pushes the row's cart and the adapter-wide plus state into
 * the sections, then sets the buttons and the savings text. As the address validator's cart
 * callback, it toggles the fragment's progress bar and hands updated carts back to the fragment,
 * so the listener must be a ShoppingCartsOverviewFragment.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.ClickDispatcher;
import app.clicks2.SwitchClickListener;
import app.feed2.VintageAdapter;
import app.market.bands.AbstractVintageBinder;
import app.premium2.PlusSubscriptionUseCase;
import cart.CartSection;
import market.cards.CartUpsellingBinder;
import cart.IcePackBand;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.MerchantHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.SpannableTextView;
import icepack.IcePackDetail;
import adapters.ListBindAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingCartsAdapter extends RecyclerView.Adapter<ShoppingCartsAdapter.CartViewHolder> implements AddressValidator.CartCallback {
    public static final int ITEM_TYPE_CART = 0;

    public final FragmentActivity activity;
    /**
     * Not final and may be null; a null list shows as zero rows.
     */
    public List<CartBackend> carts;
    public final ShoppingCartsListener listener;
    public final DaoSession daoSession;

    /**
     * Points at the cart section of the most recently created row, because each onCreateViewHolder
     * call overwrites it; onCartUpdated syncs plus state into this section only.
     */
    public CartSection cartSection;
    /**
     * Together with plusSubscription, decides each cart's plus eligibility for its savings line.
     */
    public boolean plusEnabled;
    public PlusSubscription plusSubscription;

    public interface ShoppingCartsListener {
    }

    public ShoppingCartsAdapter(FragmentActivity activity, ArrayList<CartBackend> carts, ShoppingCartsListener listener, DaoSession daoSession) {
        this.activity = activity;
        this.carts = carts;
        this.listener = listener;
        this.daoSession = daoSession;
    }

    /**
     * The listener is cast to ShoppingCartsOverviewFragment here and in the other callbacks, so
     * any other listener type fails with ClassCastException.
     */
    @Override
    public void showLoading() {
        ((ShoppingCartsOverviewFragment) listener).progressBarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ShoppingCartsOverviewFragment) listener).progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * Copies the current plus state into the tracked cart section, then has the fragment put the
     * updated cart in place.
     */
    @Override
    public void onCartUpdated(CartBackend cartBackend) {
        if (cartSection != null) {
            cartSection.plusEnabled = plusEnabled;
            cartSection.plusSubscription = plusSubscription;
        }

        ((ShoppingCartsOverviewFragment) listener).replaceCart(cartBackend);
    }

    @Override
    public int getItemCount() {
        return carts != null ? carts.size() : 0;
    }

    /**
     * If the list is null, or the cart at this position is null, the recycled row keeps whatever
     * it was last bound with.
     */
    public void onBindViewHolder(CartViewHolder holder, int position) {
        if (carts != null) {
            CartBackend cartBackend = carts.get(position);

            if (cartBackend != null) {
                // Retrieve data
                ListBindAdapter ad = (ListBindAdapter) holder.recyclerView.getAdapter();
                // View types 0 and 1 follow the order in which onCreateViewHolder adds the cart
                // and ice-pack sections, so both casts depend on that order.
                final CartSection cartBand = (CartSection) ad.getAdapterForViewType(0);
                cartBand.cart = cartBackend;
                cartBand.plusEnabled = plusEnabled;
                cartBand.plusSubscription = plusSubscription;
                // refresh runs only after the cart and plus state are set, so it sees this row's
                // values and not those of a cart shown earlier.
                cartBand.refresh();

                final IcePackBand icePack = (IcePackBand) ad.getAdapterForViewType(1);

                // Populate an IcePackDetail if an IcePack is available
                if (cartBackend.showIcePacksOnFlowsBeforeCheckout() && cartBackend.supportsIcePack()) {
                    // A new detail is built on every bind for this cart's id, with a listener tied
                    // to this adapter and this cart.
                    icePack.icePackDetail = new IcePackDetail(activity, cartBackend.id, new CartBackendListener(this, cartBackend));

                    icePack.visible = true;
                } else {
                    icePack.visible = false;
                }

                // Show or hide checkout button
                boolean enabled = cartBackend.valid;
                // Checkout is enabled exactly when the backend marks the cart valid.
                holder.checkoutButton.setEnabled(enabled);

                // Show or hide continue shopping button
                MerchantBackend merchant = cartBackend.merchant;
                // Continue shopping shows only when the merchant exists, is not hidden, supports
                // add-more and the validator allows continuing. Every other case sets it to GONE,
                // which also clears a visible state left from a recycled row.
                if (merchant != null && !merchant.hidden && MerchantHelper.isAddMoreSupported(merchant)) {
                    if (AddressValidator.canContinueShopping(cartBackend)) {
                        holder.continueButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.continueButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.continueButton.setVisibility(View.GONE);
                }

                // Eligibility combines the adapter-wide plus flag and subscription with this cart
                // before the savings text is bound.
                boolean isCartPlusEligible = PlusSubscriptionUseCase.isEligible(plusEnabled, plusSubscription, cartBackend);
                CartUpsellingBinder.bindSavings(cartBackend, activity, holder.totalSavings, isCartPlusEligible);
            }
        }
    }

    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* Inflate the custom layout */
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each row gets its own nested section adapter, so no two rows share sections.
        final CartViewHolder holder = new CartViewHolder(inflater.inflate(R.layout.shopping_carts_overview_item, parent, false));

        final ListBindAdapter adapter = new ListBindAdapter();
        activity.getSupportFragmentManager();

        // The converter and cart section are created per row in overview mode and start visible.
        final VintageAdapter converter = new VintageAdapter(activity, this, null, ScanSource.CART_OVERVIEW, null, null);
        cartSection = new CartSection(adapter, activity, null, null, ScanSource.CART_OVERVIEW, converter);
        cartSection.inOverview = true;
        cartSection.visible = true;
        adapter.addSection(cartSection);
        // This copies the plus state at creation time. Later changes reach the section when
        // the row is bound.
        cartSection.plusEnabled = plusEnabled;
        cartSection.plusSubscription = plusSubscription;

        // Starts hidden; onBindViewHolder shows it only for carts that show ice packs before
        // checkout and support them.
        AbstractVintageBinder icePackBand = new IcePackBand(adapter);
        icePackBand.visible = false;
        adapter.addSection(icePackBand);

        holder.recyclerView.setAdapter(adapter);

        ClickDispatcher checkoutClick = new ClickDispatcher(12, this, holder);
        holder.checkoutButton.setOnClickListener(checkoutClick);

        SwitchClickListener continueClick = new SwitchClickListener(12, this, holder);
        holder.continueButton.setOnClickListener(continueClick);

        return holder;
    }

    /**
     * Holds the row's nested list, checkout and continue buttons and savings text, looked up once
     * per inflated view.
     */
    public static final class CartViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView checkoutButton;
        public final Button continueButton;
        public final SpannableTextView totalSavings;

        public CartViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recycler_view);
            checkoutButton = view.findViewById(R.id.checkout);
            continueButton = view.findViewById(R.id.continue_button);
            totalSavings = view.findViewById(R.id.cart_total_savings);
        }
    }
}
