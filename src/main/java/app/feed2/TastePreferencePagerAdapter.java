/*
 * Builds one page per entry of the sections map, each page a vertical scroll list with one
 * TextView per entry name. The page count is the map size, and onBindViewHolder finds a page's
 * entries by copying the map's values into a list and indexing by position, so the map's insertion
 * order sets the page order. The map is kept as passed, and removeSection changes it without
 * notifying, so pages move only after the caller notifies.
 */
package app.feed2;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import app.fragments.WineStyleLevels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One page per preference section (styles, regions, grapes), in the order of the sections map;
 * each page lists the names of that section's entries.
 */
public final class TastePreferencePagerAdapter extends RecyclerView.Adapter<TastePreferencePagerAdapter.PageHolder> {
    public final FragmentActivity activity;
    public final LinkedHashMap<ObjectTypeId, List<WineStyleLevels.WineStyleLevelEntry>> sections;
    public final User user;

    /**
     * The raw map is assigned unchecked, so keys that are not ObjectTypeId or values that are not
     * entry lists fail only when a page reads them.
     */
    @SuppressWarnings("unchecked")
    public TastePreferencePagerAdapter(FragmentActivity activity, LinkedHashMap sections, User user) {
        this.activity = activity;
        this.sections = sections;
        this.user = user;
    }

    public void removeSection(ObjectTypeId key) {
        // Every later page moves down one position; nothing is notified here.
        this.sections.remove(key);
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScrollView scroll = new ScrollView(parent.getContext());
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return new PageHolder(scroll, list);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Copies the values on every bind; example: with styles, regions and grapes inserted in
        // that order, position 1 binds regions.
        List<WineStyleLevels.WineStyleLevelEntry> entries = new ArrayList<>(this.sections.values()).get(position);
        // Holders are recycled, so rows left by the page that last used this holder are cleared
        // first.
        holder.list.removeAllViews();
        for (WineStyleLevels.WineStyleLevelEntry entry : entries) {
            TextView row = new TextView(this.activity);
            row.setText(entry.name);
            holder.list.addView(row);
        }
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final LinearLayout list;

        public PageHolder(ScrollView page, LinearLayout list) {
            super(page);
            this.list = list;
        }
    }
}
