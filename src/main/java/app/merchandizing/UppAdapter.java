/*
 * Shows the taste-profile entries as rows and works out how two versions of the list differ.
 * getEntry and getItemCount are synchronized on the adapter instance, so reading a row cannot
 * overlap a swap of items done under that same lock. onBindViewHolder reads each row through
 * getEntry, which returns null for a position outside the list. DiffCallback matches old and new
 * rows by id and kind, then checks score, ratings count and name to decide whether a matched row
 * must be redrawn.
 */
package app.merchandizing;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.fragments.WineStyleLevels;
import soltator.web.app.R;

/**
 * The entries of one taste-profile tab (styles, regions or grapes the user rated or likes): name,
 * average score and number of ratings. The owning fragment swaps {@link #items} under the
 * adapter's lock and dispatches a {@link DiffCallback} result.
 */
public final class UppAdapter extends RecyclerView.Adapter<UppAdapter.EntryViewHolder> {
    /**
     * Every element must be a WineStyleLevelEntry, because getEntry and DiffCallback cast each one
     * and any other type throws ClassCastException.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public ObjectTypeId objectType;
    public long userId;

    // The entry at the position, or null when there is none
    public synchronized WineStyleLevels.WineStyleLevelEntry getEntry(int position) {
        // A position of 5 with three items returns null here instead of throwing
        // IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return (WineStyleLevels.WineStyleLevelEntry) items.get(position);
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        WineStyleLevels.WineStyleLevelEntry entry = getEntry(position);
        // With no entry, the holder keeps whatever text and visibility it showed from its previous
        // bind.
        if (entry == null) {
            return;
        }
        holder.nameView.setText(entry.name);
        // With zero ratings the row shows only the not-rated label; with 3 ratings it shows the
        // plural count text and the score chip instead.
        if (entry.ratingsCount > 0) {
            Resources resources = holder.itemView.getResources();
            // The count is passed twice: first to pick the plural form, then as the format
            // argument that fills the text.
            holder.ratingsView.setText(resources.getQuantityString(R.plurals.x_ratings, entry.ratingsCount, entry.ratingsCount));
            holder.ratingsView.setVisibility(View.VISIBLE);
            holder.notRatedView.setVisibility(View.GONE);
            holder.avgRatingChip.setText(TextUtils.getRatingString(entry.score));
            holder.avgRatingChip.setVisibility(View.VISIBLE);
        } else {
            holder.ratingsView.setVisibility(View.GONE);
            holder.notRatedView.setVisibility(View.VISIBLE);
            holder.avgRatingChip.setVisibility(View.GONE);
        }
    }

    public static final class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView ratingsView;
        public final TextView notRatedView;
        public final Chip avgRatingChip;

        public EntryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            ratingsView = itemView.findViewById(R.id.ratings);
            notRatedView = itemView.findViewById(R.id.not_yet_rated);
            avgRatingChip = itemView.findViewById(R.id.avg_rating);
            // The shared region row layout has these region-only views, and no bind ever shows
            // them again, so hiding them once per holder is enough.
            itemView.findViewById(R.id.regions_in).setVisibility(View.GONE);
            itemView.findViewById(R.id.count).setVisibility(View.GONE);
            itemView.findViewById(R.id.sub_regions).setVisibility(View.GONE);
        }
    }

    /** Compares the new entries with the ones shown: the same object is the same id and kind. */
    public static final class DiffCallback extends DiffUtil.Callback {
        private final List<?> newItems;
        private final List<?> oldItems;

        public DiffCallback(List<?> newItems, List<?> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            WineStyleLevels.WineStyleLevelEntry before = (WineStyleLevels.WineStyleLevelEntry) oldItems.get(oldItemPosition);
            WineStyleLevels.WineStyleLevelEntry after = (WineStyleLevels.WineStyleLevelEntry) newItems.get(newItemPosition);
            // Identity is the id together with the kind, so a style and a region that share id 7
            // are still different rows.
            return before.id == after.id && before.typeOf == after.typeOf;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            WineStyleLevels.WineStyleLevelEntry before = (WineStyleLevels.WineStyleLevelEntry) oldItems.get(oldItemPosition);
            WineStyleLevels.WineStyleLevelEntry after = (WineStyleLevels.WineStyleLevelEntry) newItems.get(newItemPosition);
            // Any change in score, ratings count or name, with names compared null-safely, makes
            // DiffUtil rebind that row in place.
            return before.score == after.score && before.ratingsCount == after.ratingsCount
                    && (before.name == null ? after.name == null : before.name.equals(after.name));
        }
    }
}
