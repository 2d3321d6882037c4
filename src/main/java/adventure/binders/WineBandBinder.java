/*
 * Binds a wine band, which is a heading over a list of vintages with a loading view. When the band
 * has vintages, a VintageListAdapter over the whole list is attached, and the band keeps its
 * cards, bubbles and 16dp top margin. When the list is null or empty, the loading view shows,
 * cards and bubbles are hidden and the margin drops to zero, until the completed flag hides the
 * loading view.
 */
package adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.VintageListAdapter;

import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.WineBand;

public final class WineBandBinder extends BinderBase<WineBandBinder.WineBandHolder> {

    @NonNull
    @Override
    public final WineBandHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.wine_band_binder_item, parent, false);
        return new WineBandHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull WineBandHolder holder, int position) {
        final WineBand wk = getItem(position);
        // Detaching the old adapter first keeps a recycled holder from showing the previous band's
        // vintages while this band has none.
        holder.bandRecyclerView.setAdapter(null);
        // Card items, bubbles and the 16dp top margin are restored on every bind because the empty
        // branch below hides them and zeroes the margin on this reused view.
        holder.cardItems.setVisibility(View.VISIBLE);
        holder.bubbles.setVisibility(View.VISIBLE);
        // The parent of bandContainer must be a FrameLayout, since its layout params are cast to
        // FrameLayout.LayoutParams.
        ViewGroup.MarginLayoutParams clMarginLayoutParams = (FrameLayout.LayoutParams) holder.bandContainer.getLayoutParams();
        clMarginLayoutParams.setMargins(0, (int) ViewUtils.dipToPixelNew(context, 16), 0, 0);
        if (wk.vintageBackendList != null && !wk.vintageBackendList.isEmpty()) {
            holder.loadingView.setVisibility(View.GONE);
            // The context must be a FragmentActivity for this cast.
            VintageListAdapter vintageListAdapter = new VintageListAdapter((FragmentActivity) context, wk.vintageBackendList, false, imageLoaderHelper, helper);
            holder.bandRecyclerView.setAdapter(vintageListAdapter);
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.cardItems.setVisibility(View.GONE);
            holder.bubbles.setVisibility(View.GONE);
            clMarginLayoutParams.setMargins(0, 0, 0, 0);
        }
        holder.heading.setText(wk.headline);
        // Example: an empty list with callComplete true ends with the loading view hidden, cards
        // and bubbles hidden, and a top margin of zero.
        if (wk.callComplete) {
            holder.loadingView.setVisibility(View.GONE);
        }
        // The params were changed in place; setting them back on the view makes the new margin
        // take effect in the next layout.
        holder.bandContainer.setLayoutParams(clMarginLayoutParams);
    }

    protected WineBandBinder() {
        // This constructor leaves the delegate, context, fragment manager, scan source and helper
        // null; onBindViewHolder relies on the context, which only the other constructor supplies.
        super(null, null, null, null, null);
    }

    public WineBandBinder(app.ixtarel.SelneNiaChapterAdapter delegate, Context context, androidx.fragment.app.FragmentManager fragmentManager, com.soltator.helpers.ScanSource scanSource, app.market.TimeListener helper) {
        super(delegate, context, fragmentManager, scanSource, helper);
    }

    public static final class WineBandHolder extends RecyclerView.ViewHolder {
        public final TextView heading;
        public final RecyclerView bandRecyclerView;
        public final View loadingView;
        public final ConstraintLayout bandContainer;
        public final Group cardItems;
        public final View bubbles;

        public WineBandHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.heading);
            bandRecyclerView = itemView.findViewById(R.id.wine_band_recycler_view);
            loadingView = itemView.findViewById(R.id.wine_card_loading);
            bandContainer = itemView.findViewById(R.id.band_container);
            cardItems = itemView.findViewById(R.id.card_items);
            bubbles = itemView.findViewById(R.id.bubbles);
        }
    }
}
