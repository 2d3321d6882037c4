/*
 * Lists grapes, regions and wine styles from the local database in a RecyclerView, fed by a Cursor
 * whose SQL is built here as UNIONs of per-table SELECTs. Every builder emits the same column
 * layout (a string key, the section name, tableid, name, ordering and _id), and bindCursor reads
 * those columns by index. GrapeBrowserFilter calls the builders on Filter's worker thread, swaps
 * in the resulting cursor, and leaves the search words in queryWords for bolding. Each bound row
 * is checked against the user's ratings to show either a score or a not-rated label, and clicks
 * reach the host through debounced listeners.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browse.BrowseSection;
import database.DatabaseHelper;
import app.feed2.CursorRecyclerAdapter;
import app.fragments.WineStyleLevels;

import com.google.android.material.chip.Chip;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GrapeBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
    /**
     * Built on the first call to browseAllCursor and reused for the rest of the process, because
     * the static field is shared by every adapter instance.
     */
    public static String cachedQuery;
    public final GrapeBrowserFilter filter;
    public final GrapeBrowserHost host;
    /**
     * Set to true by the constructor, which makes the filter choose the country-aware query and
     * ordering.
     */
    public final boolean withCountry;
    /**
     * The constructor makes this the single GRAPE section. As a result, bindCursor picks the grape
     * not-rated text and buildQuery emits only the grape SELECT.
     */
    public final List<BrowseSection> sections;
    /**
     * The user's rating entries; bindCursor matches each row's tableid against entry.id. When this
     * is null, no row shows a rating.
     */
    public final List<WineStyleLevels.WineStyleLevelEntry> userRatings;
    /**
     * Filled by the filter in publishResults using the same accent stripping as the search, so
     * names can be bolded where they match; null while not filtering.
     */
    public String[] queryWords;
    public boolean filtering;

    public GrapeBrowserAdapter(Cursor cursor, GrapeBrowserHost host, ArrayList userRatings) {
        super(cursor);
        BrowseSection section = BrowseSection.GRAPE;
        this.filter = new GrapeBrowserFilter(this);
        this.host = host;
        this.setHasStableIds(true);
        this.withCountry = true;
        this.sections = Collections.singletonList(section);
        this.userRatings = userRatings;
    }

    /**
     * Returns the unfiltered start list: the first three wine style ids from ExploreApi, three
     * fixed regions and three fixed grapes, sorted by section ordering and then by name.
     * subList(0, 3) needs at least three wine style ids. After the first call, only the cached SQL
     * is rerun.
     */
    public static Cursor browseAllCursor() {
        if (cachedQuery == null) {
            String sectionQuery = buildTableQuery("WINE_STYLE", 1, ExploreApi.getWineStyleIds().subList(0, 3));
            String regionQuery = buildTableQuery("REGION", 2, Arrays.asList(383L, 394L, 25L));
            String grapeQuery = buildTableQuery("GRAPE", 3, Arrays.asList(2L, 5L, 14L));
            cachedQuery = sectionQuery + regionQuery + grapeQuery + "ORDER BY ordering, name";
        }
        return DatabaseHelper.rawQuery(cachedQuery, null);
    }

    /**
     * Builds one SELECT over a fixed id list. Every part except ordering 1 starts with UNION, so
     * the parts can simply be concatenated. _id is rowid plus a per-table offset (REGION 1000000,
     * GRAPE 1000, others 0). For example, GRAPE rowid 7 gives _id 1007 and a first column of
     * 'GRAPE' || 7.
     */
    public static String buildTableQuery(String sectionName, int ordering, List<Long> foreignIds) {
        StringBuilder query = new StringBuilder();
        if (ordering != 1) {
            query.append("UNION ");
        }
        query.append("Select '").append(sectionName).append("' || T.rowid, '");
        query.append(sectionName).append("', T.id AS tableid, T.name as name, ");
        query.append(ordering).append(" AS ordering, T.rowid + ");
        int idOffset = 0;
        if (sectionName.equals("REGION")) {
            idOffset = 1000000;
        } else if (sectionName.equals("GRAPE")) {
            idOffset = 1000;
        }
        query.append(idOffset);
        query.append(" AS _id");
        query.append(" FROM ").append(sectionName).append(" T ");
        query.append("WHERE tableid IN (");
        // The ids are written into the SQL as text rather than as bind arguments, so the result
        // has no placeholders and browseAllCursor passes null args.
        query.append(TextAndDateUtils.joinWithoutNulls(foreignIds));
        query.append(") ");
        return query.toString();
    }

    /**
     * Concatenates one section query for each section present, in the fixed order WINE_STYLE,
     * REGION, GRAPE. UNION goes before REGION or GRAPE unless that section is first in the list.
     * With useDistinct and no GRAPE section, rows sort by country name and then name. Otherwise
     * defaultOrdering is appended exactly as given, so it must bring its own ORDER BY.
     */
    public static String buildQuery(List<BrowseSection> sections, String defaultOrdering, 
            boolean includeCountry, boolean includeFilter, boolean useDistinct) {
        StringBuilder query = new StringBuilder();
        query.append(sections.contains(BrowseSection.WINE_STYLE) ? 
            buildSectionQuery(includeCountry, 1, "WINE_STYLE", includeFilter, false) : "");
        query.append(sections.contains(BrowseSection.REGION) ? 
            buildSectionQuery(includeCountry, 2, "REGION", includeFilter, 
                sections.indexOf(BrowseSection.REGION) != 0) : "");
        query.append(sections.contains(BrowseSection.GRAPE) ? 
            buildSectionQuery(false, 3, "GRAPE", includeFilter, 
                sections.indexOf(BrowseSection.GRAPE) != 0) : "");
        query.append(
            useDistinct && !sections.contains(BrowseSection.GRAPE) ? 
            " ORDER BY C.NAME, NAME" : defaultOrdering
        );
        return query.toString();
    }

    /**
     * Builds the SELECT for one table and joins it on rowid to its full-text table
     * virt_<tableName>, which the MATCH filter runs against. With includeCountry it adds each
     * row's country and how many rows share that country (from a grouped subquery), which the
     * 'countrycount desc' ordering needs. Tables other than GRAPE are also joined to COUNTRY as C,
     * which the C.NAME ordering refers to.
     */
    public static String buildSectionQuery(boolean includeCountry, int ordering, 
            String tableName, boolean includeFilter, boolean addUnion) {
      StringBuilder query = new StringBuilder();
      if (addUnion) {
          query.append("UNION ");
      }
      String virtualTable = "virt_" + tableName;
      query.append("Select '").append(tableName).append("' || T.rowid, '");
      query.append(tableName).append("', T.id AS tableid, T.name as name, ");
      query.append(ordering).append(" AS ordering, T.rowid + ");
      int idOffset = 0;
      if (tableName.equals("REGION")) {
          idOffset = 1000000;
      } else if (tableName.equals("GRAPE")) {
          idOffset = 1000;
      }
      // Uses the same offsets as buildTableQuery, so _id values from different tables stay apart;
      // for example, REGION rowid 5 gives 1000005.
      query.append(idOffset).append(" AS _id");
      if (includeCountry) {
          query.append(", T.country as country, countries.count as countrycount");
      }
      query.append(" FROM ").append(tableName).append(" T ");
      if (includeCountry) {
          query.append("JOIN (SELECT country, count(*) as count from ");
          query.append(tableName).append(" GROUP BY country) countries on T.country = countries.country ");
      }
      query.append("JOIN ").append(virtualTable).append(" ON ").append(virtualTable);
      query.append(".rowid = T.rowid ");
      if (!"GRAPE".equals(tableName)) {
          query.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
      }
      if (includeFilter) {
          // Each section query carries one ? placeholder, so the caller must pass one bind
          // argument per section.
          query.append("WHERE " + virtualTable + " MATCH (?) ");
      }
      return query.toString();
    }

    // Getter
    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout and one holder class, so viewType is not needed.
        return new BrowseViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grape_browser_search, parent, false)
        );
    }

    public interface GrapeBrowserHost {
        /** Opens a row's page; entry is the user's rating of it, or null when unrated. */
        void openObjectDetail(WineStyleLevels.WineStyleLevelEntry entry, long id);
    }

    /**
     * Holds a row's views. bindCursor shows either the not-rated label or the rating chip together
     * with the ratings count.
     */
    public static final class BrowseViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView notRatedView;
        public final Chip avgRatingChip;
        public final TextView ratingsView;

        public BrowseViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
            this.notRatedView = (TextView) itemView.findViewById(R.id.not_rated_yet);
            this.avgRatingChip = (Chip) itemView.findViewById(R.id.avg_rating);
            this.ratingsView = (TextView) itemView.findViewById(R.id.ratings);
        }
    }

    @Override
    public final void bindCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        final BrowseViewHolder viewHolder = (BrowseViewHolder) holder;
        // Column 2 is tableid and column 3 is name, in the order the query builders lay them out.
        final long ownerId = cursor.getLong(2);
        String name = cursor.getString(3);
        
        // Bold filtered text
        if (queryWords != null && queryWords.length > 0) {
            Context context = viewHolder.nameView.getContext();
            CharSequence highlightedName = TextUtils.addFilterBolding(
                context, name, queryWords, false, R.color.ruby);
            viewHolder.nameView.setText(highlightedName);
        } else {
            viewHolder.nameView.setText(name);
        }

        // Holders are recycled, so every bind first resets the row to its unrated state, including
        // the default click that opens the detail with no entry.
        viewHolder.notRatedView.setVisibility(View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new GrapeSearchClickListener(this, ownerId));
        
        if (sections.contains(BrowseSection.WINE_STYLE)) {
            viewHolder.notRatedView.setText(R.string.you_have_not_rated_this_style);
        } else if (sections.contains(BrowseSection.REGION)) {
            viewHolder.notRatedView.setText(R.string.you_have_not_rated_this_region);
        } else if (sections.contains(BrowseSection.GRAPE)) {
            viewHolder.notRatedView.setText(R.string.you_have_not_rated_this_grape);
        }

        viewHolder.ratingsView.setVisibility(View.GONE);
        viewHolder.avgRatingChip.setVisibility(View.GONE);

        // Add rating data if available
        if (userRatings != null) {
            for (WineStyleLevels.WineStyleLevelEntry entry : userRatings) {
                // The loop stops at the first entry with this id. If that entry's ratingsCount is
                // 0, the row stays unrated.
                if (entry.id == ownerId) {
                    if (entry.ratingsCount > 0) {
                        viewHolder.notRatedView.setVisibility(View.GONE);
                        viewHolder.ratingsView.setVisibility(View.VISIBLE);
                        viewHolder.avgRatingChip.setVisibility(View.VISIBLE);
                        viewHolder.avgRatingChip.setText(TextUtils.getRatingString(entry.score));
                        viewHolder.ratingsView.setText(viewHolder.ratingsView.getContext()
                            .getResources().getQuantityString(
                                R.plurals.x_ratings,
                                entry.ratingsCount,
                                entry.ratingsCount));
                        // A rated row's click passes its entry, replacing the listener set above.
                        viewHolder.itemView.setOnClickListener(new RegionClickListener(this, entry, ownerId));
                    }
                    break;
                }
            }
        }
    }
}
