/*
 * Feeds a RecyclerView with wine-style, region and grape rows read through SQL built here, and
 * lets the user mark each row liked or disliked. The static builders assemble a UNION query in
 * which every table gives the same leading columns: a type-plus-rowid key, the type name, the
 * row's tableid, its name, an ordering rank and an offset _id. buildInitialCursor caches a fixed
 * selection in cachedQuery, and updateQuery overwrites it. SearchFilter swaps in new cursors and
 * filter terms, bindTasteItem styles each row from saved preferences and in-session selections,
 * and updateItemSelection redraws one row through a Boolean payload.
 */
package adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browse.BrowseSection;
import androidx.core.content.ContextCompat;
import database.DatabaseHelper;
import app.feed2.CursorRecyclerAdapter;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Cursor-backed adapter listing wine styles, regions and grapes, filterable by name.
 */
public class OverrideTweaksAdapter extends CursorRecyclerAdapter implements Filterable {

    /**
     * Maps the column-0 key (table name plus rowid, e.g. "GRAPE12") to liked (true) or disliked
     * (false); bindTasteItem applies it last, so it overrides saved preferences.
     */
    public final HashMap<String, Boolean> selectionStates = new HashMap<>();
    public final SelectionListener listener;
    public final boolean withCountries;
    public final List<BrowseSection> types;
    /**
     * Saved preferences keyed by object id, looked up with column 2 (tableid) of each row.
     */
    public final HashMap<Long, UserWinePreference> preferencesByWineId = new HashMap<>();
    public final SearchFilter filter = new SearchFilter(this);
    /**
     * Accent-stripped words of the current search, set by SearchFilter.publishResults and null
     * when not filtering; used to bold matches in names.
     */
    public String[] filterTerms;
    public boolean isFiltering;
    /**
     * Shared by all instances: built once by buildInitialCursor and replaced by updateQuery.
     */
    public static String cachedQuery;

    public OverrideTweaksAdapter(Cursor cursor, SelectionListener listener) {
        // Defaults to no country columns and the sections in style, region, grape order, which
        // also decides which select parts get a UNION prefix in buildQuery.
        this(cursor, listener, false, Arrays.asList(BrowseSection.WINE_STYLE, BrowseSection.REGION, BrowseSection.GRAPE));
    }

    public OverrideTweaksAdapter(Cursor cursor, SelectionListener listener, boolean withCountries, List<BrowseSection> types) {
        super(cursor);
        this.listener = listener;
        setHasStableIds(true);
        this.withCountries = withCountries;
        this.types = types;
    }

    /**
     * Runs the cached three-table query, building it on first use from the first three wine style
     * ids and fixed region and grape ids; sorting by ordering rank then name puts styles before
     * regions before grapes.
     */
    public static Cursor buildInitialCursor() {
        if (cachedQuery == null) {
            StringBuilder sb = new StringBuilder();
            // Needs at least three wine style ids, or subList throws.
            sb.append(buildUnionPart("WINE_STYLE", 1, ExploreApi.getWineStyleIds().subList(0, 3)));
            sb.append(buildUnionPart("REGION", 2, Arrays.asList(383L, 394L, 25L)));
            sb.append(buildUnionPart("GRAPE", 3, Arrays.asList(2L, 5L, 14L)));
            sb.append("ORDER BY ordering, name");
            cachedQuery = sb.toString();
        }
        return DatabaseHelper.rawQuery(cachedQuery, null);
    }

    /**
     * Emits one SELECT of the union, limited to the given ids; only ordering 1 omits the UNION
     * prefix, so the WINE_STYLE part must be appended first.
     */
    public static String buildUnionPart(String table, int ordering, List<Long> list) {
        StringBuilder sb = new StringBuilder();
        if (ordering != 1) {
            sb.append("UNION ");
        }
        sb.append("Select '");
        sb.append(table);
        // Column 0 becomes the type name joined to the rowid, e.g. REGION with rowid 7 gives
        // "REGION7", the key used by selectionStates and updateItemSelection.
        sb.append("' || T.rowid, '");
        sb.append(table);
        sb.append("', T.id AS tableid, T.name as name, ");
        sb.append(ordering);
        sb.append(" AS ordering, T.rowid + ");
        // offsets keep _id unique across the three tables
        int idOffset = 0;
        if (table.equals("REGION")) {
            idOffset = 1000000;
        } else if (table.equals("GRAPE")) {
            idOffset = 1000;
        }
        // Example: REGION rowid 7 gets _id 1000007, GRAPE rowid 7 gets 1007, and WINE_STYLE rowid
        // 7 stays 7.
        sb.append(idOffset);
        sb.append(" AS _id FROM ");
        sb.append(table);
        sb.append(" T WHERE tableid IN (");
        sb.append(TextAndDateUtils.joinWithoutNulls(list));
        sb.append(") ");
        return sb.toString();
    }

    /**
     * Assembles the search or browse query for the sections in list, always appended in style,
     * region, grape order whatever the list order; withMatch adds one MATCH placeholder per
     * section, so callers must pass one argument per section.
     */
    public static String buildQuery(List<BrowseSection> list, String orderBy, boolean withCountries, boolean withMatch, boolean orderByCountryName) {
        StringBuilder sb = new StringBuilder();
        sb.append(list.contains(BrowseSection.WINE_STYLE) ? buildSelectPart(withCountries, 1, "WINE_STYLE", withMatch, false) : "");
        // A section gets UNION only when it is not first in list, e.g. [REGION, GRAPE] gives
        // REGION none and GRAPE one; WINE_STYLE never gets one.
        sb.append(list.contains(BrowseSection.REGION) ? buildSelectPart(withCountries, 2, "REGION", withMatch, list.indexOf(BrowseSection.REGION) != 0) : "");
        sb.append(list.contains(BrowseSection.GRAPE) ? buildSelectPart(false, 3, "GRAPE", withMatch, list.indexOf(BrowseSection.GRAPE) != 0) : "");
        // The caller's orderBy is replaced by country name then row name only when
        // orderByCountryName is set and GRAPE is absent, since grape parts join no COUNTRY table.
        sb.append((!orderByCountryName || list.contains(BrowseSection.GRAPE)) ? orderBy : " ORDER BY C.NAME, NAME");
        return sb.toString();
    }

    /**
     * Builds one section's SELECT with the same leading columns as buildUnionPart, joining the
     * table's virt_ table on rowid so MATCH can filter it.
     */
    public static String buildSelectPart(boolean withCountries, int ordering, String table, boolean withMatch, boolean withUnion) {
        StringBuilder sb = new StringBuilder();
        if (withUnion) {
            sb.append("UNION ");
        }
        String virtualTable = "virt_".concat(table);
        sb.append("Select '");
        sb.append(table);
        sb.append("' || T.rowid, '");
        sb.append(table);
        sb.append("', T.id AS tableid, T.name as name, ");
        sb.append(ordering);
        sb.append(" AS ordering, T.rowid + ");
        int idOffset = 0;
        if (table.equals("REGION")) {
            idOffset = 1000000;
        } else if (table.equals("GRAPE")) {
            idOffset = 1000;
        }
        sb.append(idOffset);
        sb.append(" AS _id");
        if (withCountries) {
            // countrycount is how many rows of the same table share this row's country, taken from
            // the grouped subquery joined below.
            sb.append(", T.country as country, countries.count as countrycount");
        }
        sb.append(" FROM ");
        sb.append(table);
        sb.append(" T ");
        if (withCountries) {
            sb.append("JOIN (SELECT country, count(*) as count from ");
            sb.append(table);
            sb.append(" GROUP BY country) countries on T.country = countries.country ");
        }
        sb.append("JOIN ");
        sb.append(virtualTable);
        sb.append(" ON ");
        sb.append(virtualTable);
        sb.append(".rowid = T.rowid ");
        // Grape rows are never joined to COUNTRY, and buildQuery never asks grape parts for
        // country columns.
        if (!"GRAPE".equals(table)) {
            sb.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        if (withMatch) {
            sb.append("WHERE ");
            sb.append(virtualTable);
            // One placeholder per section; SearchFilter binds the same pattern to each.
            sb.append(" MATCH (?) ");
        }
        return sb.toString();
    }

    /**
     * Replaces the cached query with the given ids, used on the next buildInitialCursor call;
     * unlike the first build it sorts by name alone, so the three types interleave.
     */
    public static void updateQuery(ArrayList<Long> wineStyleIds, ArrayList<Long> regionIds, ArrayList<Long> grapeIds) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildUnionPart("WINE_STYLE", 1, wineStyleIds));
        sb.append(buildUnionPart("REGION", 2, regionIds));
        sb.append(buildUnionPart("GRAPE", 3, grapeIds));
        sb.append("ORDER BY name");
        cachedQuery = sb.toString();
    }

    /**
     * Records the choice, then finds the row whose column 0 equals key and notifies it with a
     * Boolean payload so only its style is redrawn; if no row matches, the state is still kept for
     * later binds.
     */
    public final void updateItemSelection(String key, boolean selected) {
        this.selectionStates.put(key, selected);
        int changedPosition = -1;
        if (cursor.getCount() != 0) {
            int position = cursor.getPosition();
            cursor.moveToFirst();
            while (true) {
                if (key.equals(cursor.getString(0))) {
                    changedPosition = cursor.getPosition();
                    break;
                } else if (!cursor.moveToNext()) {
                    break;
                }
            }
            // Puts back the position the scan moved, since binding reads the shared cursor's
            // current row.
            cursor.moveToPosition(position);
        }
        if (changedPosition != -1) {
            notifyItemChanged(changedPosition, Boolean.valueOf(selected));
        }
    }

    /**
     * Replaces all saved preferences; a later entry with the same object id overwrites an earlier
     * one. Nothing is notified, so visible rows change only on their next bind.
     */
    public final void setPreferences(ArrayList<UserWinePreference> preferences) {
        this.preferencesByWineId.clear();
        for (UserWinePreference up : preferences) {
            this.preferencesByWineId.put(up.getObjectId(), up);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_taste_search, viewGroup, false);
        final TasteViewHolder vh = new TasteViewHolder(view);
        // The click listener is attached once per holder, not on each bind.
        view.setOnClickListener(new PreferenceClickListener(this, vh));
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        TasteViewHolder tasteViewHolder = (TasteViewHolder) viewHolder;
        // An empty payload list means a full bind from the row at position; otherwise each Boolean
        // payload from updateItemSelection only restyles the row.
        if (list.isEmpty()) {
            this.cursor.moveToPosition(position);
            bindTasteItem(tasteViewHolder, this.cursor);
        } else {
            for (Object obj : list) {
                if (obj instanceof Boolean) {
                    applyPreferenceStyle(tasteViewHolder, (Boolean) obj);
                }
            }
        }
    }

    @Override
    public final void bindCursor(RecyclerView.ViewHolder vh, Cursor cursor) {
        bindTasteItem((TasteViewHolder) vh, cursor);
    }

    /**
     * Resets to the neutral look first because holders are reused, then applies the saved
     * preference, then the session selection, so the last one set wins.
     */
    public final void bindTasteItem(TasteViewHolder holder, Cursor cursor) {
        long id = cursor.getLong(2);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.super_card_neutral_response, 0, 0, 0);
        holder.nameView.setBackgroundResource(R.drawable.ripple_smoke_backdrop_shape);
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.smoke));
        // Column 2 holds tableid; a null group or one other than INTERESTED or UNINTERESTED leaves
        // the neutral look.
        if (this.preferencesByWineId.containsKey(id)) {
            WinePreferenceGroup group = this.preferencesByWineId.get(id).getWinePreferenceGroup();
            if (group != null) {
                switch (group) {
                    case INTERESTED:
                        OverrideTweaksAdapter.applyPreferenceStyle(holder, true);
                        break;
                    case UNINTERESTED:
                        OverrideTweaksAdapter.applyPreferenceStyle(holder, false);
                        break;
                    default:
                        break;
                }
            }
        }

        String name = cursor.getString(3);

        // While filtering, the search words are bolded in ruby within the name.
        if (this.filterTerms != null && this.filterTerms.length > 0) {
            holder.nameView.setText(TextUtils.addFilterBolding(holder.nameView.getContext(), name, this.filterTerms, false, R.color.ruby));
        } else {
            holder.nameView.setText(name);
        }

        if (this.selectionStates.containsKey(cursor.getString(0))) {
            Boolean selected = this.selectionStates.get(cursor.getString(0));
            if (selected != null) {
                OverrideTweaksAdapter.applyPreferenceStyle(holder, selected);
            }
        }
    }

    /**
     * Sets background and icon only, leaving the smoke text color from bindTasteItem; true means
     * liked.
     */
    public static void applyPreferenceStyle(TasteViewHolder holder, boolean withLike) {
        holder.nameView.setBackgroundResource(withLike ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        int icon = withLike ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response;
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    /** Told about a tapped row; screens implement one of the names, the others lead to it. */
    public interface SelectionListener {
        /**
         * Each default forwards to the next in a ring, onItemSelected to onSearchItemClicked to
         * onPreferenceClicked and back, so an implementation must override at least one to end the
         * chain.
         */
        default void onItemSelected(BrowseSection browseSection, long id, TypeOf editType, String name) {
            onSearchItemClicked(browseSection, id, editType, name);
        }

        default void onSearchItemClicked(BrowseSection browseSection, long id, TypeOf editType, String name) {
            onPreferenceClicked(browseSection, id, editType, name);
        }

        default void onPreferenceClicked(BrowseSection browseSection, long id, TypeOf editType, String name) {
            onItemSelected(browseSection, id, editType, name);
        }
    }

    public static final class TasteViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public TasteViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.name);
        }
    }
}
