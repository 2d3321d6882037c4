/*
 * Shows a single cart summary row while a cart is set, and draws it through an
 * AddressValidator.CartSyncBuilder that is created with each view holder and reused by every later
 * bind of that holder. On each bind the screen-owned fields are copied into the builder, and a
 * change in Plus state is flagged. The builder is then asked to refresh, which reads the cart
 * through a callback.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.ScanSource;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;

import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.feed2.VintageAdapter;

/**
 * The cart summary section of the upselling list: the cart's bottles, its amounts and, with an
 * active Plus subscription, the total with Plus. The screen replaces cart, hasPlus and
 * plusSubscription and calls {@link #update()} when they change.
 */
public final class PlusSectionBinder extends AdapterItem<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final ShipTo shipTo;
    public final ScanSource source;
    public final VintageAdapter vintageAdapter;
    public CartBackend cart;
    public boolean hasPlus;
    public PlusSubscription plusSubscription;

    public PlusSectionBinder(BaseAdapter2 adapter, FragmentActivity activity, CartBackend cart, ShipTo shipTo,
                             ScanSource source, VintageAdapter vintageAdapter) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        this.shipTo = shipTo;
        this.source = source;
        this.vintageAdapter = vintageAdapter;
    }

    public void update() {
        notifyChanged();
    }

    @Override
    public int getItemCount() {
        // A null cart hides the section with zero rows, so onBindViewHolder is only reached while
        // a cart is set.
        return cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout is the same cart_summary used by CartSection, so its promo frame has to be
        // hidden here too.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_summary, parent, false);
        // The promo code is entered on the cart's own screen (CartSummaryView); here it led nowhere.
        view.findViewById(R.id.promo_frame).setVisibility(View.GONE);
        // The builder lives in the Holder, so a rebind finds the Plus values it was given last
        // time and can compare against them.
        return new Holder(view, new AddressValidator.CartSyncBuilder(activity, view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressValidator.CartSyncBuilder summary = ((Holder) holder).summary;
        summary.shipTo = shipTo;
        summary.source = source;
        summary.vintageAdapter = vintageAdapter;
        // This compares with what this builder held after its previous bind. For example, hasPlus
        // going from false to true, or a different subscription object, sets plusUpdated. The
        // subscription is compared by reference, not equals. Nothing here sets the flag back to
        // false.
        if (summary.isPlusActive != hasPlus || summary.plusSubscription != plusSubscription) {
            summary.plusUpdated = true;
        }
        summary.isPlusActive = hasPlus;
        summary.plusSubscription = plusSubscription;
        // The fields above must be assigned before this call. The lambda reads this.cart only when
        // refresh invokes it, so it sees the latest cart set on the binder.
        summary.refresh(() -> summary.update(cart), true, true, 1);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AddressValidator.CartSyncBuilder summary;

        Holder(View itemView, AddressValidator.CartSyncBuilder summary) {
            super(itemView);
            this.summary = summary;
            // This runs once per holder, at creation, and not on each bind.
            summary.initActions();
        }
    }
}
