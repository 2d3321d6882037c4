/*
 * The list is fetched through the shared DatabaseHelper DAO session as a field initializer. The
 * holder keeps the two text views of the platform's two-line item layout, and each bind reads the
 * record at its position from that list.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.List;

import database.DatabaseHelper;

/**
 * Rows of the smart order tracking screen: each stored section interaction, latest first, with its
 * type, weight and time. The rows are read once, when the adapter is made.
 */
public final class SectionInteractionsAdapter extends RecyclerView.Adapter<SectionInteractionsAdapter.InteractionHolder> {
    /**
     * The query runs during construction, on whichever thread makes the adapter, so later changes
     * to the table show only in a new adapter. Descending InteractionDate puts the newest record
     * at index 0.
     */
    public final List<SmartOrder> interactions = DatabaseHelper.getDaoSession().getSmartOrderDao().queryBuilder()
            .orderDesc(SmartOrderDao.Properties.InteractionDate)
            .list();

    public static final class InteractionHolder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView details;

        public InteractionHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two ids of android.R.layout.simple_list_item_2, which
            // onCreateViewHolder inflates.
            type = itemView.findViewById(android.R.id.text1);
            details = itemView.findViewById(android.R.id.text2);
        }
    }

    @Override
    public InteractionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new InteractionHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(InteractionHolder holder, int position) {
        SmartOrder interaction = interactions.get(position);
        holder.type.setText(interaction.getType());
        // Java string concatenation prints each value through its toString form, and a null weight
        // or date prints as "null".
        holder.details.setText("Weight: " + interaction.getWeight() + ", last interaction: " + interaction.getInteractionDate());
    }

    @Override
    public int getItemCount() {
        return interactions.size();
    }
}
