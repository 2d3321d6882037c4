package market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;

/**
 * The cart's summary row (number of bottles and total), shown once the cart is ready and has
 * items. MixedCaseUtils.updateCartState hands it the changed cart.
 */
public final class CartSummaryPresenter extends CartCard {
    public final FragmentActivity activity;

    public CartSummaryPresenter(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.ready = cart != null;
        this.hasItems = cart != null && cart.items != null && !cart.items.isEmpty();
    }

    public void update() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        return ready && hasItems && cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView total = holder.itemView.findViewById(android.R.id.text1);
        TextView count = holder.itemView.findViewById(android.R.id.text2);
        String amount = cart.total_amount != null && cart.currency != null
                ? PriceFormatter.format(cart.total_amount.doubleValue(), cart.currency) : "";
        total.setText(activity.getString(R.string.shopping_cart_total) + " " + amount);
        int wines = cart.items != null ? cart.items.size() : 0;
        count.setText(activity.getResources().getQuantityString(R.plurals.wine, wines, wines));
    }
}
