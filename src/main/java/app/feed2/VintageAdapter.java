package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.ClickDispatcher;

import com.soltator.helpers.CartItemDialogHelper;
import com.soltator.helpers.FacebookFriendsCallback;
import com.soltator.helpers.ScanSource;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.List;

import soltator.web.app.R;

/**
 * The wines of one shopping cart, one row each; a tap opens the wine's page, a tap on the bottle
 * count opens the quantity picker for the item and remove (offered where the screen hands in its
 * cart callback) asks to remove it or move it to the wishlist.
 */
public final class VintageAdapter extends RecyclerView.Adapter<VintageAdapter.VintageViewHolder> {
    public final FragmentActivity context;
    /** The screen or adapter that hosts this list. */
    public final Object host;
    /** Replaced when the hosting cart section is bound to another cart. */
    public CartBackend cart;
    public final ScanSource fromScreen;
    /** Vintages the merchant can no longer sell; their rows are dimmed. */
    public final List<Long> unavailableVintageIds;
    /** Handed in by the cart screen with the rows; kept for the screen's callbacks. */
    public final Object callback;

    public VintageAdapter(FragmentActivity activity, Object host, CartBackend cart, ScanSource fromScreen, List<Long> unavailableVintageIds, Object callback) {
        this.context = activity;
        this.host = host;
        this.cart = cart;
        this.fromScreen = fromScreen;
        this.unavailableVintageIds = unavailableVintageIds;
        this.callback = callback;
    }

    public static CartItemBackend itemAt(int position, List<CartItemBackend> items) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return cart == null || cart.items == null ? 0 : cart.items.size();
    }

    @NonNull
    @Override
    public VintageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VintageViewHolder holder = new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_vintage_item, parent, false));
        holder.container.setOnClickListener(new ClickDispatcher(1, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VintageViewHolder holder, int position) {
        CartItemBackend item = itemAt(position, cart.items);
        holder.nameText.setText(item.vintage != null ? item.vintage.getName() : null);
        holder.quantityText.setText(String.valueOf(item.bottle_count));
        boolean unavailable = !item.valid || (item.vintage != null && unavailableVintageIds != null
                && unavailableVintageIds.contains(item.vintage.getId()));
        holder.container.setAlpha(unavailable ? 0.5f : 1f);
        holder.quantityText.setOnClickListener(new ClickListener(0, new QuantityPickerBottomSheetDialogFragment2(context, cart), holder));
        holder.removeView.setVisibility(callback != null ? View.VISIBLE : View.GONE);
        holder.removeView.setOnClickListener(item.vintage == null ? null : new FacebookFriendsCallback((CartItemDialogHelper.CartCallback) callback, item.vintage.getId(),
                context, cart, item, null, new AlertDialog.Builder(context).setTitle(item.vintage.getName()).create()));
    }

    public static final class VintageViewHolder extends QuantityPickerBottomSheetDialogFragment2.PickerViewHolder {
        public final View container;
        public final TextView nameText;
        public final TextView quantityText;
        public final TextView removeView;

        public VintageViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            nameText = itemView.findViewById(R.id.wine_name);
            quantityText = itemView.findViewById(R.id.quantity);
            removeView = itemView.findViewById(R.id.remove);
        }
    }
}
