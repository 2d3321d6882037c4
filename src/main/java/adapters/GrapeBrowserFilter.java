/*
 * Searches the browser's sections as the user types, following Android Filter's split between a
 * worker thread and the UI thread. performFiltering turns the text into an accent-free full-text
 * pattern, builds SQL with the adapter's static builders, runs it, and returns the open Cursor.
 * publishResults then stores the search words on the adapter, swaps the new cursor in and closes
 * the old one. An empty query falls back to the unfiltered list.
 */
package adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import browse.BrowseSection;
import database.DatabaseHelper;
import java.text.Normalizer;

public final class GrapeBrowserFilter extends Filter {
    public final GrapeBrowserAdapter adapter;

    public GrapeBrowserFilter(GrapeBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final synchronized Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // A null constraint is treated the same as empty text.
        String query = charSequence != null ? charSequence.toString() : "";
        boolean filtering = !TextUtils.isEmpty(query);
        GrapeBrowserAdapter adapter = this.adapter;
        Cursor cursor;
        if (filtering) {
            // Preprocess query
            String normalized = Normalizer.normalize(query, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            // The text has already been NFD-decomposed and stripped of combining marks above, so
            // 'Côte du' arrives here as 'Cote du' and splits into two words.
            String[] words = normalized.split(" ");
            
            StringBuilder queryBuilder = new StringBuilder(100);
            // Surrounds each word with * wildcards, so 'Cote du' becomes '*Cote*du*'. This pattern
            // is bound to every MATCH (?).
            queryBuilder.append("*");
            for (String word : words) {
                queryBuilder.append(word).append("*");
            }
            String finalQuery = queryBuilder.toString();
            
            // One copy of the pattern is made per section, because each section query has its own
            // placeholder.
            String[] queries = new String[this.adapter.sections.size()];
            for (int i = 0; i < this.adapter.sections.size(); ++i) {
                queries[i] = finalQuery;
            }
            
            GrapeBrowserAdapter adapter2 = this.adapter;
            String sql = GrapeBrowserAdapter.buildQuery(
                adapter2.sections,
                (adapter2.withCountry && !adapter2.sections.contains(BrowseSection.GRAPE) ? 
                    "ORDER BY countrycount desc, ordering, name" : 
                    "ORDER BY ordering, name"),
                adapter2.withCountry,
                true,
                false
            );
            
            cursor = DatabaseHelper.rawQuery(sql, queries);
        } else {
            GrapeBrowserAdapter finalAdapter = adapter;
            // Without text, the country-aware path lists every row of the sections with no MATCH
            // and no bind args; otherwise the cached start list is used.
            if (finalAdapter.withCountry) {
                String sql = GrapeBrowserAdapter.buildQuery(
                    finalAdapter.sections,
                    (finalAdapter.sections.contains(BrowseSection.GRAPE) ? 
                        "ORDER BY ordering, name" :
                        "ORDER BY countrycount desc, ordering, name"),
                    true,
                    false,
                    true
                );
                cursor = DatabaseHelper.rawQuery(sql, null);
            } else {
                cursor = GrapeBrowserAdapter.browseAllCursor();
            }
            cursor.moveToFirst();
        }
        
        // If the query gave no cursor, count and values stay 0 and null, and publishResults then
        // leaves the adapter untouched.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        
        return filterResults;
    }

    @Override
    public final synchronized void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        if (filterResults.values != null) {
            String query = charSequence != null ? charSequence.toString() : "";
            adapter.filtering = !TextUtils.isEmpty(query);
            // Uses the same normalization as performFiltering, so the bolding in bindCursor
            // matches what was searched.
            adapter.queryWords = adapter.filtering
                ? Normalizer.normalize(query, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ")
                : null;
            // swapCursor returns the cursor it replaced, which is closed here.
            Cursor cursor = adapter.swapCursor((Cursor) filterResults.values);
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
