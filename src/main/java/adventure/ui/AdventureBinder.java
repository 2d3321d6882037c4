/*
 * Renders one section of an outer RecyclerView as at most one row: a header with an icon, title
 * and subtitle above a nested RecyclerView of UserAdventure items. getItemCount yields that row
 * only while adventures is non-empty. onCreateViewHolder inflates the row, builds the inner
 * AdventureAdapter and fills the header once. onBindViewHolder then hands the current list to that
 * holder's own inner adapter and refreshes it. Callers replace or fill adventures and then call
 * update, so the outer adapter rebinds or drops the row.
 */
package adventure.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.R;

import selnenia.AdventureAdapter;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

import java.util.ArrayList;
import java.util.List;

public final class AdventureBinder extends AdapterItem {

    public final Activity activity;
    public final int iconResId;
    public final int titleResId;
    public final int subtitleResId;

    /**
     * Starts as an empty list, and an empty list means the section contributes no row. A newly
     * assigned list reaches the inner adapter only when the row is bound again, so assign it
     * before calling update.
     */
    public List<UserAdventure> adventures = new ArrayList<>();

    /**
     * Null until the first row is created, and overwritten each time a row is created, so it
     * refers to the most recent holder's adapter.
     */
    public AdventureAdapter innerAdapter;

    public AdventureBinder(BaseAdapter2 adapter, FragmentActivity activity, int iconResId, int titleResId, int subtitleResId) {
        super(adapter);
        this.activity = activity;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
        this.subtitleResId = subtitleResId;
    }

    /**
     * Points the inner list at the current adventures. The header is set up once in
     * onCreateViewHolder.
     */
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AdventureViewHolder adventureViewHolder = (AdventureViewHolder) viewHolder;
        // Read back from this holder rather than from innerAdapter, because that field only tracks
        // the last created holder, and a recycled holder may carry a different adapter.
        final AdventureAdapter boundAdapter = (AdventureAdapter) adventureViewHolder.adventuresRecyclerView.getAdapter();
        boundAdapter.adventures = adventures;
        boundAdapter.notifyDataSetChanged();
    }

    @Override public final int getItemCount() {
        // Example: three adventures give 1 row that holds all three in the nested list; zero
        // adventures give 0 rows, which hides the header too.
        return adventures.isEmpty() ? 0 : 1;
    }

    /** Rebinds the section after its adventures were replaced; an empty list hides it. */
    public final void update() {
        notifyChanged();
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_adventure, parent, false);
        final AdventureViewHolder adventureViewHolder = new AdventureViewHolder(view);

        innerAdapter = new AdventureAdapter(activity);
        // The inner adapter shares this list object. Changes to the list show up after a notify,
        // and a new list assigned to adventures reaches it on the next bind.
        innerAdapter.adventures = adventures;
        innerAdapter.notifyDataSetChanged();

        adventureViewHolder.adventuresRecyclerView.setAdapter(innerAdapter);
        adventureViewHolder.icon.setImageResource(iconResId);
        adventureViewHolder.title.setText(titleResId);
        adventureViewHolder.subtitle.setText(subtitleResId);

        return adventureViewHolder;
    }

    public static final class AdventureViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        public final RecyclerView adventuresRecyclerView;

        public AdventureViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            adventuresRecyclerView = itemView.findViewById(R.id.adventures_recycler_view);
        }
    }
}
