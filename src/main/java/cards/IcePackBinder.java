/*
 * A single-row list item for the ice pack option that appears only while a request is set. Binding
 * looks the cart up by the request's cart id and shows the formatted ice pack price when the cart
 * has both an amount and a currency. It then wires the switch and the info link to the request's
 * callback. update redraws the row after the request or the cart changes.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;
import checkout.IcePackController;
import checkout.IcePackRequest;
import soltator.web.app.R;

/**
 * The upselling list's ice pack row: the ice pack price for the request's cart and a switch whose
 * changes, like the info link, go to the request's callback.
 */
public final class IcePackBinder extends AdapterItem<RecyclerView.ViewHolder> {
    public IcePackRequest request;

    public IcePackBinder(BaseAdapter2 adapter) {
        super(adapter);
    }

    public void update() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // There are no rows until a request is assigned, so the row is hidden rather than bound
        // without one.
        return request != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ship_with_ice_pack, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IcePackController.ViewHolder views = ((Holder) holder).views;
        // A missing cart id or a cart that is not found leaves the amount text unchanged and the
        // switch off.
        CartBackend cart = request.cartId != null ? CartCounter.getCart(request.cartId) : null;
        if (cart != null && cart.ice_pack_option_amount != null && cart.currency != null) {
            views.amount.setText(PriceFormatter.formatPrice(cart.ice_pack_option_amount.doubleValue(), cart.currency));
        }
        // The listener is cleared first so that setting the checked state from the cart does not
        // report a change to the callback; otherwise a recycled row would fire its previous
        // listener.
        views.toggle.setOnCheckedChangeListener(null);
        views.toggle.setChecked(cart != null && cart.ice_pack);
        // The request field is read at click time, so a request that is replaced later receives
        // the clicks.
        views.toggle.setOnCheckedChangeListener((button, checked) -> request.callback.onAcceptChanged(checked));
        views.info.setOnClickListener(v -> request.callback.onInfoClicked());
    }

    /**
     * Builds the controller's view holder once per row, so its views are looked up only when the
     * row is created.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final IcePackController.ViewHolder views;

        Holder(View itemView) {
            super(itemView);
            views = new IcePackController.ViewHolder(itemView);
        }
    }
}
