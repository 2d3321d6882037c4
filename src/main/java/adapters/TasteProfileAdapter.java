/*
 * Shows a fixed three-row taste profile for a wine club: position 0 is style, 1 is region and 2 is
 * grape. Each row reads its entry from preferencesByType, keyed by ObjectTypeId. A present entry
 * shows its title plus either a subtitle or an add/set prompt. A missing entry shows a "no
 * preference" text in a dimmer color and a set prompt. Whether any rows appear at all depends on
 * the map and hasPendingItems.
 */
package adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.DispatchingClickListener;
import androidx.core.content.ContextCompat;
import com.google.android.exoplayer2.ui.i_2;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;

import java.util.HashMap;

public final class TasteProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final TasteTabsAdapter.Tab listener;
    public final long clubId;
    public final String faqTitle;
    public static final int defaultType = 0;
    /**
     * Raw map from ObjectTypeId to TasteItem; only the STYLE, REGION and GRAPE keys are ever read.
     */
    public final HashMap preferencesByType = new HashMap();
    /**
     * Lets the three placeholder rows show even while the map is still empty.
     */
    public boolean hasPendingItems;

    public TasteProfileAdapter(FragmentActivity activity, long clubId, TasteTabsAdapter.Tab listener) {
        this.activity = activity;
        this.clubId = clubId;
        this.listener = listener;
        this.faqTitle = "FAQ - What\u2019s my taste profile";
    }

    @Override
    public final int getItemCount() {
        // The list shows either all three rows or none. An empty map with no pending items gives a
        // blank list; otherwise rows 0 to 2 always show, with placeholders for absent types.
        if (this.preferencesByType.isEmpty() && !this.hasPendingItems) {
            return 0;
        }
        return 3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteViewHolder viewHolder = (TasteViewHolder) holder;
        // Position 1 maps to REGION, 2 to GRAPE and anything else to STYLE. The same mapping is
        // repeated on the next lines, in getPreferenceTitleRes and in the placeholder text, so a
        // new row order must change all of them together.
        TasteItem tasteItem = (TasteItem) this.preferencesByType.get(position != 1 ? position != 2 ? ObjectTypeId.STYLE : ObjectTypeId.GRAPE : ObjectTypeId.REGION);
        TextView nameView = viewHolder.nameView;
        ObjectTypeId itemType = position != 1 ? position != 2 ? ObjectTypeId.STYLE : ObjectTypeId.GRAPE : ObjectTypeId.REGION;
        int iconRes;
        switch (itemType) {
            case REGION:
                iconRes = R.drawable.ic_location_fill_20;
                break;
            case GRAPE:
                iconRes = R.drawable.ic_grape_fill_20;
                break;
            default:
                iconRes = R.drawable.ic_category_fill_20;
                break;
        }
        // The icon is set before either branch, so placeholder rows also show their type icon.
        nameView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (tasteItem != null) {
            viewHolder.nameView.setText(tasteItem.title);
            viewHolder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke));
            if (TextUtils.isEmpty(tasteItem.subtitle)) {
                // Example: a REGION row with an empty subtitle shows the add-region prompt when
                // isAdded is true and the set-region prompt when it is false.
                viewHolder.moreView.setText(getPreferenceTitleRes(position, tasteItem.isAdded));
            } else {
                viewHolder.moreView.setText(tasteItem.subtitle);
            }
            viewHolder.itemView.setOnClickListener(new DispatchingClickListener(11, this, viewHolder));
            return;
        }
        // Text, color and prompt are all reset here because a recycled holder may still carry a
        // filled row's values.
        viewHolder.nameView.setText(position != 1 ? position != 2 ? R.string.wine_club_no_style_preference : R.string.wine_club_no_grape_preference : R.string.wine_club_no_region_preference);
        viewHolder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke_backdrop));
        viewHolder.moreView.setText(getPreferenceTitleRes(position, false));
        viewHolder.itemView.setOnClickListener(new i_2(13, this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TasteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_preference, parent, false));
    }

    /**
     * Uses the same position mapping as binding: 1 is region, 2 is grape and anything else is
     * style; isAdded picks the "add" string over the "set" one.
     */
    public static int getPreferenceTitleRes(int position, boolean isAdded) {
        return position != 1 ? position != 2 ? isAdded ? R.string.wine_club_add_style_preference : R.string.wine_club_set_style_preference : isAdded ? R.string.wine_club_add_grape_preference : R.string.wine_club_set_grape_preference : isAdded ? R.string.wine_club_add_region_preference : R.string.wine_club_set_region_preference;
    }

    public static final class TasteViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView moreView;

        public TasteViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.moreView = (TextView) view.findViewById(R.id.more);
        }
    }

    /**
     * Row data for one preference type; binding takes the type from the row position, not from the
     * type field.
     */
    public static final class TasteItem {
        public final String title;
        public final boolean isAdded;
        public final String subtitle;
        public final ObjectTypeId type;

        public TasteItem(String title, boolean isAdded, String subtitle, ObjectTypeId objectTypeId) {
            this.title = title;
            this.isAdded = isAdded;
            this.subtitle = subtitle;
            this.type = objectTypeId;
        }
    }
}
