/*
 * Shows search results for wine styles, regions and grapes from SQLite cursors and marks those the
 * user has rated. unionSelect and createDefaultCursor produce a fixed shortlist query. buildQuery
 * and buildSectionQuery produce per-section queries with optional country counts and a full-text
 * match. StyleBrowserFilter runs these queries, swaps in the new cursor and sets filterWords so
 * bindCursor can bold matches. Each bound row sends clicks to the StyleClickListener, with the
 * rating entry when the user has ratings for that id.
 */
package adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed2.CursorRecyclerAdapter;
import browse.BrowseSection;
import com.google.android.material.chip.Chip;
import com.soltator.helpers.ExploreApi;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;
import database.DatabaseHelper;
import app.fragments.WineStyleLevels.WineStyleLevelEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StyleBrowserAdapter extends CursorRecyclerAdapter implements Filterable {
    /**
     * Normalized words of the current filter, or null when not filtering; set by
     * StyleBrowserFilter and read while binding to bold matches.
     */
    public String[] filterWords;
    public boolean filtering;
    public final boolean showCountries;
    /**
     * Fixed to WINE_STYLE here. It decides the query sections, the not-rated text and the number
     * of MATCH arguments.
     */
    public final List<BrowseSection> sections;

    public final StyleBrowserFilter filter;
    public final StyleClickListener clickListener;

    /**
     * Static cache of the shortlist SQL, built on first use and shared by every instance.
     */
    public static String baseQuery;
    /**
     * May be null, in which case every row shows as not rated.
     */
    public final List<WineStyleLevelEntry> ratings;

    public StyleBrowserAdapter(Cursor cursor, StyleClickListener styleClickListener, ArrayList<WineStyleLevelEntry> winestyleRatings) {
        super(cursor);
        filter = new StyleBrowserFilter(this);
        showCountries = true;
        sections = Collections.singletonList(BrowseSection.WINE_STYLE);
        this.clickListener = styleClickListener;
        setHasStableIds(true);
        ratings = winestyleRatings;
    }

    public static Cursor createDefaultCursor() {
        if (baseQuery == null) {
            final StringBuilder baseQueryBuilder = new StringBuilder();
            // Three selects with orderings 1, 2 and 3: the first three wine style ids, then three
            // fixed region ids, then three fixed grape ids, sorted by section ordering and then
            // name.
            baseQueryBuilder.append(unionSelect("WINE_STYLE", 1, ExploreApi.getWineStyleIds().subList(0, 3)));
            baseQueryBuilder.append(unionSelect("REGION", 2, Arrays.asList(383L, 394L, 25L)));
            baseQueryBuilder.append(unionSelect("GRAPE", 3, Arrays.asList(2L, 5L, 14L)));
            baseQueryBuilder.append("ORDER BY ordering, name");

            baseQuery = baseQueryBuilder.toString();
        }

        // No bind arguments are needed because the ids are written into the SQL itself.
        return DatabaseHelper.rawQuery(baseQuery, null);
    }

    /**
     * Each select yields the same columns, in the same order, as buildSectionQuery: section name
     * plus rowid, section name, tableid, name, ordering and _id. bindCursor can therefore read the
     * same positions from either query.
     */
    public static String unionSelect(String section, int sectionOrdering, List<Long> ids) {
        StringBuilder ba = new StringBuilder();
        // Only ordering 1 leaves out the UNION keyword, so the select with ordering 1 has to come
        // first.
        if (sectionOrdering != 1) {
            ba.append("UNION ");
        }
        ba.append("Select '");
        ba.append(section);
        ba.append("' || T.rowid, '");
        ba.append(section);
        ba.append("', T.id AS tableid, T.name as name, ");
        ba.append(sectionOrdering);
        ba.append(" AS ordering, T.rowid + ");
        // Offsets rowid by table so ids from different tables fall in separate ranges: REGION
        // rowid 7 gives _id 1000007, GRAPE rowid 7 gives 1007, and WINE_STYLE keeps 7.
        ba.append(section.equals("REGION") ? (long) 1000000 : section.equals("GRAPE") ? (long) 1000 : (long) 0);
        ba.append(" AS _id FROM ");
        ba.append(section);
        ba.append(" T WHERE tableid IN (");
        ba.append(TextAndDateUtils.joinWithoutNulls(ids));
        ba.append(") ");
        return ba.toString();
    }

    /**
     * Joins the section queries named in sections, always in the fixed order style, region, grape,
     * and then appends the sort clause.
     */
    public static String buildQuery(List<BrowseSection> sections, String order, boolean showCountries, boolean filtering, boolean searchNames) {
        StringBuilder result = new StringBuilder();
        result.append(sections.contains(BrowseSection.WINE_STYLE) ? buildSectionQuery(showCountries, 1, "WINE_STYLE", filtering, false) : "");
        // UNION is added when the section is not first in the list, and WINE_STYLE never gets one.
        // The list order must therefore match the output order, or a UNION ends up at the start.
        result.append(sections.contains(BrowseSection.REGION) ? buildSectionQuery(showCountries, 2, "REGION", filtering, sections.indexOf(BrowseSection.REGION) != 0) : "");
        // Grapes never get country columns, whatever showCountries says.
        result.append(sections.contains(BrowseSection.GRAPE) ? buildSectionQuery(false, 3, "GRAPE", filtering, sections.indexOf(BrowseSection.GRAPE) != 0) : "");
        // With searchNames and no grape section, the caller's order is replaced by a sort on
        // country name and then name. For example, buildQuery([WINE_STYLE], X, true, false, true)
        // ends with " ORDER BY C.NAME, NAME" instead of X.
        return result.append(searchNames && !sections.contains(BrowseSection.GRAPE) ? " ORDER BY C.NAME, NAME" : order).toString();
    }

    /**
     * regionsPublic adds a country column and a per-country row count, the count coming from a
     * grouped subquery over the same table.
     */
    public static String buildSectionQuery(boolean regionsPublic, int section, String sectionName, boolean filtering, boolean appendUnion) {
        StringBuilder ba = new StringBuilder();
        if (appendUnion) {
            ba.append("UNION ");
        }
        String virtTable = "virt_" + sectionName;
        ba.append("Select '");
        ba.append(sectionName);
        ba.append("' || T.rowid, '");
        ba.append(sectionName);
        ba.append("', T.id AS tableid, T.name as name, ");
        ba.append(section);
        ba.append(" AS ordering, T.rowid + ");
        ba.append(sectionName.equals("REGION") ? (long) 1000000 : sectionName.equals("GRAPE") ? (long) 1000 : (long) 0);
        ba.append(" AS _id");
        if (regionsPublic) {
            ba.append(", T.country as country, countries.count as countrycount");
        }
        ba.append(" FROM ");
        ba.append(sectionName);
        ba.append(" T ");
        if (regionsPublic) {
            ba.append("JOIN (SELECT country, count(*) as count from ");
            ba.append(sectionName);
            ba.append(" GROUP BY country) countries on T.country = countries.country ");
        }
        // The virt_ table is joined on rowid so that the MATCH below can filter base rows; it is
        // joined even when not filtering.
        ba.append("JOIN ");
        ba.append(virtTable);
        ba.append(" ON ");
        ba.append(virtTable);
        ba.append(".rowid = T.rowid ");
        // Only non-grape tables join COUNTRY as C, and the C.NAME sort in buildQuery depends on
        // that.
        if (!"GRAPE".equals(sectionName)) {
            ba.append(" JOIN COUNTRY C ON C.CODE = T.COUNTRY ");
        }
        // Each filtered section adds one placeholder, so the caller must pass one argument per
        // section.
        if (filtering) {
            ba.append("WHERE ");
            ba.append(virtTable);
            ba.append(" MATCH (?) ");
        }
        return ba.toString();
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        StyleViewHolder holder = (StyleViewHolder) viewHolder;
        // Columns 2 and 3 are tableid and name, in the select order both query builders emit.
        long wineStyleId = cursor.getLong(2);
        String name = cursor.getString(3);

        // When a filter is active, the filter words are bolded in the ruby color within the name.
        if (filterWords != null && filterWords.length > 0) {
            holder.nameView.setText(TextUtils.addFilterBolding(
                    holder.nameView.getContext(),
                    name,
                    filterWords,
                    false,
                    R.color.ruby));
        } else {
            holder.nameView.setText(name);
        }

        // The row is reset to the not-rated state first, since the holder may be recycled from a
        // rated row.
        holder.notRatedView.setVisibility(View.VISIBLE);
        // The first section present, checked in this order, picks the text; with the list fixed to
        // WINE_STYLE, the style text is used.
        if (sections.contains(BrowseSection.WINE_STYLE)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_style);
        } else if (sections.contains(BrowseSection.REGION)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_region);
        } else if (sections.contains(BrowseSection.GRAPE)) {
            holder.notRatedView.setText(R.string.you_have_not_rated_this_grape);
        }
        holder.ratingsCountView.setVisibility(View.GONE);
        holder.ratingChip.setVisibility(View.GONE);

        // The default click carries no rating; it is replaced below only for a rated match.
        holder.itemView.setOnClickListener(new StyleItemClickListener(this, wineStyleId));

        if (ratings != null) {
            for (WineStyleLevelEntry rating : ratings) {
                // The first entry with this id decides. A match with zero ratings stops the search
                // and keeps the not-rated state.
                if (rating.id == wineStyleId) {
                    if (rating.ratingsCount > 0) {
                        holder.notRatedView.setVisibility(View.GONE);
                        holder.ratingsCountView.setVisibility(View.VISIBLE);
                        holder.ratingChip.setVisibility(View.VISIBLE);
                        holder.ratingChip.setText(TextUtils.getRatingString(rating.score));
                        // The count is passed both to pick the plural form and to fill in the
                        // number.
                        String ratingsLabel = holder.ratingsCountView.getContext().getResources().getQuantityString(
                                R.plurals.x_ratings,
                                rating.ratingsCount,
                                rating.ratingsCount);
                        holder.ratingsCountView.setText(ratingsLabel);
                        holder.itemView.setOnClickListener(new RatingItemClickListener(this, rating, wineStyleId));
                    }
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_browser_search, parent, false));
    }

    public interface StyleClickListener {
        void onStyleClick(WineStyleLevelEntry level, long id);
    }

    /**
     * Holds the row's name, not-rated text, average rating chip and ratings count, looked up once
     * per inflated row.
     */
    public static final class StyleViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView notRatedView;
        public final Chip ratingChip;
        public final TextView ratingsCountView;

        public StyleViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name);
            this.notRatedView = itemView.findViewById(R.id.not_rated_yet);
            this.ratingChip = itemView.findViewById(R.id.avg_rating);
            this.ratingsCountView = itemView.findViewById(R.id.ratings);
        }
    }
}
