/*
 * Shows up to five food pairings for the current vintage's wine as inflated rows inside one card.
 * The pairing list comes from vintage.getLocal_wine().getFoodList() and is read twice. At holder
 * creation, a missing or empty list switches the region off. At each bind, the rows are rebuilt
 * from the list.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import app.views.ViewInflater;

import java.util.List;

import adapters.BaseAdapter2;
import soltator.web.app.R;

public final class EvvaRixAdapter extends BaseRegionBinder {
    /**
     * Must be set before onCreateViewHolder for the visibility decision made there to see it.
     */
    public Vintage vintage;

    public EvvaRixAdapter(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EvvaRixViewHolder h = (EvvaRixViewHolder) holder;
        List<Food> pairings = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getFoodList() : null;
        // With no pairings, bind leaves the pairing view's visibility as the layout set it.
        if (pairings != null && !pairings.isEmpty()) {
            h.pairingView.setVisibility(View.VISIBLE);
            LinearLayout container = h.pairingsContainer;
            // Old rows are removed first, so a rebind does not append duplicates.
            container.removeAllViews();
            // Countdown cap: after the fifth row amount reaches 0 and the loop breaks. A list of 8
            // foods therefore shows 5, and a list of 3 shows all 3.
            int amount = 5;
            for (Food food : pairings) {
                ViewGroup foodRow = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.food_pairing_row_item, container, false);
                ImageView foodImage = foodRow.findViewById(R.id.food_image);
                TextView foodName = foodRow.findViewById(R.id.food_name);
                // The large drawable is chosen from the food's id.
                foodImage.setImageResource(ViewUtils.getFoodDrawableLarge(food.getId()));
                foodName.setText(food.getName());
                container.addView(foodRow);
                amount -= 1;
                if (amount == 0)
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        EvvaRixViewHolder holder = new EvvaRixViewHolder(ViewInflater.inflate(parent, R.layout.food_pairing_layout, parent, false));
        List<Food> pairings = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getFoodList() : null;
        // The region is only ever switched off here and never switched back on in this class, so
        // data that arrives later does not bring it back.
        if (pairings == null || pairings.isEmpty()) {
            visible = false;
        }
        return holder;
    }

    public static final class EvvaRixViewHolder extends RecyclerView.ViewHolder {
        public final View pairingView;
        public final LinearLayout pairingsContainer;

        public EvvaRixViewHolder(View view) {
            super(view);
            pairingView = itemView.findViewById(R.id.food_pairing);
            pairingsContainer = itemView.findViewById(R.id.food_pairings_container);
        }
    }

}
