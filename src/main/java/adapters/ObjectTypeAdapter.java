/*
 * Binds WineStyleLevelEntry items, in list order, into the style browser's row holder. A row whose
 * entry has at least one rating shows the formatted score chip and a pluralized ratings count. A
 * row with no ratings hides both, and the "not rated" view is hidden for every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.views.TextUtils;

import java.util.List;

import app.fragments.WineStyleLevels.WineStyleLevelEntry;
import com.soltator.elbevik.R;

/**
 * The user's top rated styles, regions or grapes ([objectType]): name, average rating and
 * ratings count per row.
 */
public final class ObjectTypeAdapter extends RecyclerView.Adapter<StyleBrowserAdapter.StyleViewHolder> {
    public final long userId;
    public final Context context;
    public final List<WineStyleLevelEntry> items;
    public ObjectTypeId objectType;

    public ObjectTypeAdapter(long userId, Context context, List<WineStyleLevelEntry> items) {
        this.userId = userId;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public StyleBrowserAdapter.StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not attached to the parent, so the RecyclerView
        // can add the row itself.
        return new StyleBrowserAdapter.StyleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_style_browser_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleBrowserAdapter.StyleViewHolder holder, int position) {
        WineStyleLevelEntry entry = items.get(position);
        holder.nameView.setText(entry.name);
        // Visibility is set on every bind, rated or not, because a recycled holder may still show
        // views from an earlier row. Example: ratingsCount 0 hides the chip and the count; 12
        // shows both, with the x_ratings plural chosen and formatted for 12.
        boolean rated = entry.ratingsCount > 0;
        holder.notRatedView.setVisibility(View.GONE);
        holder.ratingChip.setVisibility(rated ? View.VISIBLE : View.GONE);
        holder.ratingsCountView.setVisibility(rated ? View.VISIBLE : View.GONE);
        if (rated) {
            holder.ratingChip.setText(TextUtils.getRatingString(entry.score));
            holder.ratingsCountView.setText(context.getResources().getQuantityString(R.plurals.x_ratings, entry.ratingsCount, entry.ratingsCount));
        }
    }
}
