package app.checkout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.views.FancyPriceView;

import java.util.ArrayList;
import java.util.Currency;

/**
 * Items start empty. Callers fill the public list directly and must notify the adapter themselves.
 */
public final class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.OrderSummaryViewHolder> {

    public final ArrayList<OrderSummaryItem> items;

    /**
     * Immutable line of the summary. The unit price is a float, so totals are computed in float
     * arithmetic.
     */
    public static final class OrderSummaryItem {

        public final String description;

        public final int quantity;

        public final float unitPrice;

        public final Currency currency;

        /**
         * Instantiates a new Order summary item.
         *
         * @param description the description
         * @param quantity    the quantity
         * @param unitPrice   the unit price
         * @param currency    the currency
         */
        public OrderSummaryItem(
                final String description, final int quantity, final float unitPrice, final Currency currency) {
            this.description = description;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
            this.currency = currency;
        }

        /** The same line from a backend price, whose currency is an ISO 4217 code. */
        public OrderSummaryItem(
                final String description, final int quantity, final Float unitPrice, final String currencyCode) {
            this(description, quantity, unitPrice, Currency.getInstance(currencyCode));
        }

    }

    /**
     * Instantiates a new Order summary adapter.
     */
    public OrderSummaryAdapter() {
        this.items = new ArrayList<>();
    }

    /** Appends the given lines and redraws the list. */
    public final void update(java.util.List<OrderSummaryItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderSummaryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.order_summary_item, parent, false);

        return new OrderSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderSummaryViewHolder holder, final int position) {
        final OrderSummaryItem item = this.items.get(position);

        holder.quantityView.setText(String.valueOf(item.quantity));
        holder.descriptionView.setText(item.description);
        // The line total is quantity times unit price, for example 3 × 12.5 = 37.5 in the item's
        // currency. Float rounding can show up for values like 0.1.
        holder.priceView.setPrice(item.quantity * item.unitPrice, item.currency);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * The type Order summary view holder.
     */
    public final static class OrderSummaryViewHolder extends RecyclerView.ViewHolder {
        public final TextView quantityView;
        public final TextView descriptionView;
        public final FancyPriceView priceView;


        /**
         * Instantiates a new Order summary view holder.
         *
         * @param itemView the item view
         */
        public OrderSummaryViewHolder(@NonNull final View itemView) {
            super(itemView);

            // These ids must exist in order_summary_item, or findViewById returns null and binding
            // fails.
            this.quantityView = itemView.findViewById(R.id.quantity);
            this.descriptionView = itemView.findViewById(R.id.description);
            this.priceView = itemView.findViewById(R.id.price);
        }

    }

}
