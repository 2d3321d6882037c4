package market.cards;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * A cart section that shows the cart's state once it is ready; MixedCaseUtils.updateCartState
 * hands it the changed cart, sets hasItems and showItems from it and refreshes it.
 */
public abstract class CartCard extends AdapterItem<RecyclerView.ViewHolder> {
    public CartBackend cart;
    public boolean ready;
    public boolean hasItems;
    public boolean showItems;

    protected CartCard(BaseAdapter2 adapter) {
        super(adapter);
    }
}
