/*
 * Shows one two-line row while a cart is set, using the platform's simple_list_item_2 layout. The
 * first line gets the bottle count as a plural string, and the second gets the formatted cart
 * total.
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

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;

/** The closing line of the upselling list: the cart's bottle count and total. */
public class SummaryBinder extends AdapterItem<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public CartBackend cart;

    public SummaryBinder(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public int getItemCount() {
        // The row exists only for a non-null cart, which is why onBindViewHolder reads cart fields
        // without a null check.
        return cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when
        // nothing is cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView bottles = holder.itemView.findViewById(android.R.id.text1);
        TextView total = holder.itemView.findViewById(android.R.id.text2);
        // The count is passed twice. The first picks the plural form and the second fills the
        // format argument, so a count of 1 uses the singular form with 1 in it.
        bottles.setText(activity.getResources().getQuantityString(R.plurals.bottle_quantity, cart.total_bottle_count, cart.total_bottle_count));
        // Without both an amount and a currency the text is set to null. This also clears a total
        // left on a recycled view.
        total.setText(cart.total_amount != null && cart.currency != null
                ? activity.getString(R.string.shopping_cart_total) + " " + PriceFormatter.format(cart.total_amount.doubleValue(), cart.currency)
                : null);
    }
}
