/*
 * Shows one row with the number of wines in the cart, worded through a plural resource, and only
 * while the cart is ready and has items.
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

import adapters.BaseAdapter2;

/**
 * The cart's summary row (its number of wines; the total line above it gives the total), shown
 * once the cart is ready and has items. MixedCaseUtils.updateCartState hands it the changed cart.
 */
public final class CartSummaryPresenter extends CartCard {
    public final FragmentActivity activity;

    public CartSummaryPresenter(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        // ready and hasItems are derived here from the first cart only; update() does not
        // recompute them, so whoever replaces cart must also set both flags.
        this.ready = cart != null;
        this.hasItems = cart != null && cart.items != null && !cart.items.isEmpty();
    }

    public void update() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // All three conditions must hold. For example, a ready cart with an empty items list has
        // hasItems false and shows no row.
        return ready && hasItems && cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView count = holder.itemView.findViewById(android.R.id.text1);
        // A null items list counts as 0 wines, so the 0 plural form is shown.
        int wines = cart.items != null ? cart.items.size() : 0;
        count.setText(activity.getResources().getQuantityString(R.plurals.wine, wines, wines));
    }
}
