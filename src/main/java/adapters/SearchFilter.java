/*
 * Runs the adapter's searches: performFiltering turns typed text into an SQLite full-text pattern,
 * builds a query with OverrideTweaksAdapter.buildQuery and returns the open cursor, and
 * publishResults hands that cursor and the search words back to the adapter. Both methods are
 * synchronized on the filter; Android's Filter calls performFiltering off the main thread and
 * publishResults on it. An empty query falls back to a browse list, either sorted by country or
 * taken from the adapter's cached default.
 */
package adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import browse.BrowseSection;
import database.DatabaseHelper;

import java.text.Normalizer;

public final class SearchFilter extends Filter {
    private final OverrideTweaksAdapter adapter;

    public SearchFilter(OverrideTweaksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final synchronized FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        FilterResults results = new FilterResults();
        String constraintString = constraint != null ? constraint.toString() : "";
        boolean filtering = !TextUtils.isEmpty(constraintString);
        if (filtering) {
            // strip accents so the full-text match ignores diacritics
            constraintString = Normalizer.normalize(constraintString, Normalizer.Form.NFD);
            // Example: "Côte Rôtie" loses its accents to "Cote Rotie" and splits into ["Cote",
            // "Rotie"].
            String[] filterTerms = constraintString.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ");
            StringBuilder builder = new StringBuilder(100);
            // The pattern wraps each term in asterisks, e.g. "*Cote*Rotie*".
            builder.append("*");
            for (String term : filterTerms) {
                builder.append(term).append("*");
            }
            String s = builder.toString();
            // One copy of the pattern per section, matching the one MATCH placeholder each section
            // adds.
            String[] args = new String[this.adapter.types.size()];
            for (int i = 0; i < this.adapter.types.size(); i++) {
                args[i] = s;
            }
            // Grape parts carry no country count, so count ordering is used only when grapes are
            // absent.
            boolean canOrderWithCounts = this.adapter.withCountries && !this.adapter.types.contains(BrowseSection.GRAPE);
            cursor = DatabaseHelper.rawQuery(
                    OverrideTweaksAdapter.buildQuery(
                            this.adapter.types,
                            canOrderWithCounts ? "ORDER BY countrycount desc, ordering, name" : "ORDER BY ordering, name",
                            this.adapter.withCountries,
                            true,
                            false),
                    args);
        } else {
            String orderBy;
            if (this.adapter.withCountries) {
                // When GRAPE is absent, buildQuery replaces this order with country name then row
                // name, because orderByCountryName is true.
                orderBy = this.adapter.types.contains(BrowseSection.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
                cursor = DatabaseHelper.rawQuery(
                        OverrideTweaksAdapter.buildQuery(
                                this.adapter.types,
                                orderBy,
                                true,
                                false,
                                true),
                        null);
            } else {
                cursor = OverrideTweaksAdapter.buildInitialCursor();
            }
            cursor.moveToFirst();
        }
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final synchronized void publishResults(CharSequence constraint, FilterResults results) {
        // A null result leaves the adapter's cursor and terms unchanged.
        if (results.values != null) {
            String constraintString = constraint != null ? constraint.toString() : "";
            this.adapter.isFiltering = !TextUtils.isEmpty(constraintString);
            // Recomputes the same accent-stripped words the query used, for bolding in
            // bindTasteItem.
            this.adapter.filterTerms = this.adapter.isFiltering
                    ? Normalizer.normalize(constraintString, Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ")
                    : null;
            // The cursor handed back by swapCursor is closed here once the new one is in place.
            Cursor closeable = this.adapter.swapCursor((Cursor) results.values);
            if (closeable != null) {
                closeable.close();
            }
        }
    }
}
