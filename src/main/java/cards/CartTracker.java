/*
 * A list section whose first row shows the cart's bottle count and, while showItems is set, one
 * row per cart item after it, each in a simple single-text layout. The constructor sets hasItems
 * and ready once from the cart.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import adapters.BaseAdapter2;
import market.cards.CartCard;

/**
 * The cart's bottle count, followed by one row per cart item while showItems is set.
 */
public final class CartTracker extends CartCard {
    public final FragmentActivity activity;

    public CartTracker(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.hasItems = cart != null && cart.items != null && !cart.items.isEmpty();
        this.ready = cart != null;
    }

    @Override
    public int getItemCount() {
        // With no cart the section shows no rows, in line with ready being false.
        if (cart == null) {
            return 0;
        }
        // Example: a cart of 3 items gives 4 rows with showItems set and 1 row without it; a null
        // item list counts as no items.
        return 1 + (showItems && cart.items != null ? cart.items.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        if (position == 0) {
            // The total bottle count picks the plural form and is also the number formatted into
            // it.
            text.setText(activity.getResources().getQuantityString(R.plurals.bottle_quantity, cart.total_bottle_count, cart.total_bottle_count));
            return;
        }
        // Row positions after the header are shifted back by one to index into the item list.
        CartItemBackend item = cart.items.get(position - 1);
        String name = item.vintage != null ? item.vintage.getName() : null;
        // Each row reads as the count, a multiplication sign and the name; a missing vintage or
        // name leaves only the count and the sign.
        text.setText(item.bottle_count + " \u00d7 " + (name != null ? name : ""));
    }
}
