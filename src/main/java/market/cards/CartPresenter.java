/*
 * Shows one list row: the cart total, formatted in the cart's currency, above a continue-shopping
 * label. The row exists only while a cart is set, and tapping it goes to a ClickHandler.
 */
package market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;
import app.market.bands.ClickHandler;

/**
 * The cart's total line; a tap on it goes on shopping at the cart's merchant. The screen replaces
 * {@link #cart} and calls {@link #update()} when the cart changes.
 */
public final class CartPresenter extends AdapterItem<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE = 0;

    public final FragmentActivity activity;
    public CartBackend cart;

    public CartPresenter(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
    }

    /**
     * Only asks the host to redraw, because bind reads the cart fresh each time; assign cart
     * before calling this.
     */
    public void update() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // A null cart adds no row, so an item with no cart adds nothing to the list.
        return cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The listener is attached once per created view, not on every bind, and it gets this item
        // and the code 1.
        view.setOnClickListener(new ClickHandler(this, 1));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView total = holder.itemView.findViewById(android.R.id.text1);
        TextView action = holder.itemView.findViewById(android.R.id.text2);
        // If total_amount or currency is null, the amount is blank and the row shows the total
        // label followed by a space.
        String amount = cart.total_amount != null && cart.currency != null
                ? PriceFormatter.format(cart.total_amount.doubleValue(), cart.currency) : "";
        total.setText(activity.getString(R.string.shopping_cart_total) + " " + amount);
        action.setText(R.string.continue_shopping);
    }
}
