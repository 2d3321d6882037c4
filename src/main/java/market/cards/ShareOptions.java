package market.cards;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.BaseAdapter2;

/** The closing line of the single cart list: bottle count and total (the upselling page's SummaryBinder). */
public final class ShareOptions extends cards.SummaryBinder {

    public ShareOptions(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter, activity, cart);
    }

    /** Binds the cart as the screen last stored it in CartCounter: the screen does not hand it on. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartBackend current = CartCounter.getCart(cart.id);
        if (current != null) {
            cart = current;
        }
        super.onBindViewHolder(holder, position);
    }
}
