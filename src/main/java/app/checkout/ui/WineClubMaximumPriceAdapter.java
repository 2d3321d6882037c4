/*
 * Lists wine club maximum-price options. When showPrices is true, each row is clickable and its
 * up-to label and price start hidden. Only the row at selectedPosition shows them, animated in and
 * out as MaximumPriceClickListener moves the selection and rebinds both rows. When showPrices is
 * false, rows get no click listener and keep their layout visibility, but the price text is still
 * set.
 */
package app.checkout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import checkout.RecyclerPreDrawListener;

import com.soltator.checkout.R;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.views.AnimationUtils;
import com.soltator.views.FancyPriceView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The type Maximum price adapter.
 */
public final class WineClubMaximumPriceAdapter
        extends RecyclerView.Adapter<WineClubMaximumPriceAdapter.MaximumPriceViewHolder> {

    public final List<WineClubOptions> options;
    public final boolean showPrices;

    /**
     * Always a RecyclerPreDrawListener, since the constructor takes only that type;
     * MaximumPriceClickListener depends on this when it casts.
     */
    public final MaximumPriceListener listener;

    /**
     * Instantiates a new Maximum price adapter.
     */
    public WineClubMaximumPriceAdapter(
            final List<WineClubOptions> options,
            final boolean showPrices,
            final RecyclerPreDrawListener listener
    ) {
        super();
        this.options = options;
        this.showPrices = showPrices;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @NonNull
    @Override
    public MaximumPriceViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_wine_club_maximum_price, parent, false);

        MaximumPriceViewHolder holder = new MaximumPriceViewHolder(view);
        if (this.showPrices) {
            holder.upToView.setTextColor(ContextCompat.getColor(holder.upToView.getContext(), R.color.cash_bold));
            holder.priceView.setTextColor(ContextCompat.getColor(holder.priceView.getContext(), R.color.cash_bold));

            // They start hidden so that binding alone decides which row shows them.
            holder.upToView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new MaximumPriceClickListener(this, holder));
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull final MaximumPriceViewHolder holder, final int position) {
        final WineClubOptions option = this.options.get(position);

        // The option's price is converted to float for the view, together with its currency code.
        holder.priceView.setPrice(option.price.floatValue(), option.currencyCode);
        if (this.showPrices) {
            // Visibility is checked so the animation runs only on a change. A visible row that
            // lost the selection hides, a hidden row that gained it shows, and any other row is
            // left alone. Moving the selection from 2 to 4 hides row 2 and shows row 4.
            if (holder.upToView.getVisibility() == View.VISIBLE && this.selectedPosition != position) {
                AnimationUtils.hideView(holder.upToView, holder.priceView);
            } else if(holder.upToView.getVisibility() != View.VISIBLE && this.selectedPosition == position) {
                AnimationUtils.showView(holder.upToView, holder.priceView);
            }

        }
    }


    /**
     * The type Wine club maximum price view holder.
     */
    public final static class MaximumPriceViewHolder extends RecyclerView.ViewHolder {

        public final TextView upToView;
        public final FancyPriceView priceView;

        /**
         * Instantiates a new Maximum price view holder.
         *
         * @param itemView the item view
         */
        public MaximumPriceViewHolder(@NonNull final View itemView) {
            super(itemView);

            this.upToView = itemView.findViewById(R.id.up_to);
            this.priceView = itemView.findViewById(R.id.price);
        }

    }

    /**
     * The interface Maximum price listener.
     */
    public interface MaximumPriceListener {



    }

    /**
     * An int field, so it starts at 0; with showPrices on, the first row shows its price on first
     * bind.
     */
    public int selectedPosition;

}
