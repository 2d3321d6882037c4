/*
 * Binds the ice pack row for the cart named by icePackDetail. It looks the cart up through
 * CartCounter, shows the option's price, and mirrors the cart's ice_pack flag in the switch.
 * Toggling the switch calls the detail's listener loadCart with the new state, and the info view
 * calls onIcePackInfo. When icePackDetail is null, the switch is unchecked and no handlers are
 * attached.
 */
package cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.CartCounter;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.BaseAdapter2;
import app.callbacks.PriceFormatter;
import app.market.bands.AbstractVintageBinder;
import checkout.IcePackController;
import icepack.IcePackDetail;
import soltator.web.app.R;

/**
 * The ice pack row under a cart in the carts overview: its price and a switch. Switching sends the
 * cart update with the new choice; the info link opens the ice pack explanation.
 */
public final class IcePackBand extends AbstractVintageBinder<RecyclerView.ViewHolder> {
    /**
     * The caller sets this. It names the cart by id and holds the listener that switch and info
     * taps call.
     */
    public IcePackDetail icePackDetail;

    public IcePackBand(BaseAdapter2 adapter) {
        super(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ship_with_ice_pack, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IcePackController.ViewHolder views = ((Holder) holder).views;
        IcePackDetail detail = icePackDetail;
        // The cart comes from CartCounter on each bind, so the switch follows that store's current
        // cart and not a copy held by this band.
        CartBackend cart = detail != null ? CartCounter.getCart(detail.cartId) : null;
        // Without an amount or currency the price text is left as it was.
        if (cart != null && cart.ice_pack_option_amount != null && cart.currency != null) {
            views.amount.setText(PriceFormatter.formatPrice(cart.ice_pack_option_amount.doubleValue(), cart.currency));
        }
        // The listener is removed before setChecked, so setting the state from the cart does not
        // call loadCart. The old listener of a recycled holder would otherwise fire.
        views.toggle.setOnCheckedChangeListener(null);
        // A missing cart shows the switch as off.
        views.toggle.setChecked(cart != null && cart.ice_pack);
        if (detail != null) {
            // This is attached only after the state is set, so only user taps reach loadCart.
            views.toggle.setOnCheckedChangeListener((button, checked) -> detail.listener.loadCart(checked));
            views.info.setOnClickListener(v -> detail.listener.onIcePackInfo());
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final IcePackController.ViewHolder views;

        Holder(View itemView) {
            super(itemView);
            views = new IcePackController.ViewHolder(itemView);
        }
    }
}
