/*
 * Supplies a single RecyclerView row showing an order's pickup location, its opening hours and a
 * show-on-map control. All text and the click listener are set once in onCreateViewHolder from the
 * pickupLocation given at construction, so binding does nothing and the item count is fixed at
 * one.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import checkout.PickupLocationFormatter;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import adapters.AdapterItem;

public final class PickupLocationAdapter extends AdapterItem {

    public final Context context;
    public final PickupLocation pickupLocation;

    public PickupLocationAdapter(BaseAdapter2 item, OrderHistoryDetailsActivity activity, PickupLocation pickupLocation) {
        super(item);
        this.context = activity;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public final int getItemCount() {
        // Exactly one row, the pickup card.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final PickupViewHolder holder = new PickupViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_history_local_pickup_item, viewGroup, false));
        // Content is filled at creation rather than in onBindViewHolder, which works because the
        // single row's data is fixed for this adapter's lifetime.
        holder.localPickupInfo.setText(PickupLocationFormatter.format(pickupLocation));
        holder.openingHours.setText(pickupLocation.hours);
        holder.showOnMap.setOnClickListener(new com.facebook.internal.q_2(this, 27));
        return holder;
    }

    public final class PickupViewHolder extends RecyclerView.ViewHolder {

        /**
         * These field initializers run after super(view) has set itemView, so the lookups find the
         * inflated views.
         */
        public final TextView localPickupInfo = itemView.findViewById(R.id.local_pickup_info);
        public final TextView openingHours = itemView.findViewById(R.id.opening_hours);
        public final TextView showOnMap = itemView.findViewById(R.id.show_on_map);

        public PickupViewHolder(View view) {
            super(view);
        }
    }
}
