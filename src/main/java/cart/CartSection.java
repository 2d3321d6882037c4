/*
 * Binds a cart row that shows the merchant name, a nested list of the cart's wines and the money
 * amounts. The nested list is driven by the single converter adapter passed in. The caller sets
 * cart, and refresh() first points the converter at that cart and then redraws the row. inOverview
 * hides the ships-to line and the items list. The warning block appears only for an invalid cart
 * that carries a message.
 */
package cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;
import app.feed2.VintageAdapter;
import app.market.bands.AbstractVintageBinder;
import callbacks.ResultCallback2;
import soltator.web.app.R;

/**
 * The cart row of a cart list: merchant, the cart's wines (through the converter adapter) and its
 * totals. In the carts overview (inOverview) the per-merchant detail lines are left out.
 */
public final class CartSection extends AbstractVintageBinder<RecyclerView.ViewHolder> {
    public CartBackend cart;
    public boolean inOverview;
    public boolean plusEnabled;
    public PlusSubscription plusSubscription;
    public final ScanSource fromScreen;
    /**
     * This one adapter instance serves the nested list of every holder this binder creates. It
     * therefore always shows the cart most recently handed to it in refresh().
     */
    public final VintageAdapter converter;

    public CartSection(BaseAdapter2 adapter, FragmentActivity activity, FragmentManager manager, ResultCallback2 listener, ScanSource fromScreen, VintageAdapter converter) {
        super(adapter);
        this.activity = activity;
        this.manager = manager;
        this.listener = listener;
        this.fromScreen = fromScreen;
        this.converter = converter;
    }

    /** The cart changed: the wines list follows it and the row is drawn again. */
    @Override
    public void refresh() {
        // The converter must hold the new cart before the row is redrawn, or the nested list would
        // still show the previous cart's wines.
        converter.cart = cart;
        converter.notifyDataSetChanged();
        super.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_summary, parent, false);
        // The promo code is entered on the cart's own screen (CartSummaryView); here it led nowhere.
        view.findViewById(R.id.promo_frame).setVisibility(View.GONE);
        Holder holder = new Holder(view);
        // Each holder gets its own layout manager, because a LayoutManager can be attached to only
        // one RecyclerView.
        holder.items.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        holder.items.setAdapter(converter);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        // The field is read once into a local, so the whole bind works on one cart even if the
        // field is replaced meanwhile.
        CartBackend cart = this.cart;
        if (cart == null) {
            // With no cart the recycled views keep whatever they showed before.
            return;
        }
        holder.merchantName.setText(cart.merchant != null ? cart.merchant.getName() : null);
        holder.merchantShipsTo.setVisibility(inOverview ? View.GONE : View.VISIBLE);
        // The items list is found by id on each bind, unlike the views cached in Holder.
        holder.itemView.findViewById(R.id.items_in_cart).setVisibility(inOverview ? View.GONE : View.VISIBLE);
        // Without a currency neither amount is formatted, and both text views keep their current
        // text. With a currency, a missing amount sets that view's text to null.
        if (cart.currency != null) {
            holder.subtotal.setText(cart.subtotal_amount != null ? PriceFormatter.formatPrice(cart.subtotal_amount.doubleValue(), cart.currency) : null);
            holder.total.setText(cart.total_amount != null ? PriceFormatter.formatPrice(cart.total_amount.doubleValue(), cart.currency) : null);
        }
        holder.warning.setText(cart.invalid_message);
        // Both conditions are needed. An invalid cart with no message keeps the block hidden,
        // while valid=false with a message shows it.
        holder.warningContainer.setVisibility(!cart.valid && cart.invalid_message != null ? View.VISIBLE : View.GONE);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView merchantName;
        final View merchantShipsTo;
        final RecyclerView items;
        final TextView subtotal;
        final TextView total;
        final TextView warning;
        final View warningContainer;

        Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each bind avoids repeated findViewById
            // calls.
            merchantName = itemView.findViewById(R.id.merchant_name);
            merchantShipsTo = itemView.findViewById(R.id.merchant_ships_to);
            items = itemView.findViewById(R.id.detailed_cart_items_recycler_view);
            subtotal = itemView.findViewById(R.id.subtotal);
            total = itemView.findViewById(R.id.total);
            warning = itemView.findViewById(R.id.warning_message);
            warningContainer = itemView.findViewById(R.id.warning_message_container);
        }
    }
}
