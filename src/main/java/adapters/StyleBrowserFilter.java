/*
 * Runs the style browser search on the Filter worker thread and applies the result on the UI
 * thread. performFiltering strips diacritics, turns the text into a wildcard full-text pattern and
 * queries through the adapter's query builders. When the text is empty, it falls back to an
 * unfiltered query or to the default shortlist. publishResults stores the normalized words for
 * bolding, swaps the new cursor into the adapter and closes the old one.
 */
package adapters;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import browse.BrowseSection;
import database.DatabaseHelper;
import java.text.Normalizer;

public final class StyleBrowserFilter extends Filter {
    public final StyleBrowserAdapter adapter;

    public StyleBrowserFilter(StyleBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * filterResults.count will hold the number of items in the list.
     */
    @Override
    public synchronized FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // A null constraint is treated as empty text, meaning no filter.
        String filterTerm = charSequence != null ? charSequence.toString() : "";

        boolean filtering = !TextUtils.isEmpty(filterTerm);
        Cursor cursor;
        if (filtering) {
            // NFD splits accented letters into a base letter plus a mark, and the marks are then
            // removed: "Rosé" becomes "Rose".
            filterTerm = Normalizer.normalize(filterTerm, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            String[] queryWords = filterTerm.split(" ");
            StringBuilder builder = new StringBuilder(100);

            // The words are wrapped in wildcards: "pinot noir" becomes "*pinot*noir*".
            builder.append("*");
            for (String s : queryWords) {
                builder.append(s).append("*");
            }
            filterTerm = builder.toString();
            // One copy per section, because each section query holds one MATCH placeholder.
            String[] transformedFilterTerms = new String[adapter.sections.size()];
            for (int i = 0; i < adapter.sections.size(); ++i) {
                transformedFilterTerms[i] = filterTerm;
            }

            // The country-count sort applies only when countries are shown and grapes are absent,
            // since grape queries have no countrycount column.
            String sortByCountry = adapter.showCountries && !adapter.sections.contains(BrowseSection.GRAPE) ? "ORDER BY countrycount desc, ordering, name" : "ORDER BY ordering, name";

            String filterQuery = StyleBrowserAdapter.buildQuery(adapter.sections, sortByCountry, adapter.showCountries, true, false);

            cursor = DatabaseHelper.rawQuery(filterQuery, transformedFilterTerms);
        } else {

            if (adapter.showCountries) {
                // buildQuery gets searchNames true here, so without grapes its own C.NAME sort
                // replaces this clause. This clause only takes effect when grapes are listed.
                String clicked = adapter.sections.contains(BrowseSection.GRAPE) ? "ORDER BY ordering, name" : "ORDER BY countrycount desc, ordering, name";
                String standardQuery = StyleBrowserAdapter.buildQuery(adapter.sections, clicked, adapter.showCountries, false, true);
                cursor = DatabaseHelper.rawQuery(standardQuery, null);
            } else {
                cursor = StyleBrowserAdapter.createDefaultCursor();
            }
            // Only the unfiltered cursor is moved to its first row here.
            cursor.moveToFirst();
        }

        // A null cursor reports zero items and null values, which publishResults ignores.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }

        return filterResults;
    }

    /**
     * Now we have to inform the adapter about the new list filtered
     */
    @Override
    public synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Null values leave the adapter's cursor and filter state as they were.
        if (filterResults.values != null) {
            String term = charSequence != null ? charSequence.toString() : "";
            boolean filtering = !TextUtils.isEmpty(term);
            this.adapter.filtering = filtering;
            // Uses the same diacritic stripping as the query but no wildcards, so bolding sees
            // plain words.
            this.adapter.filterWords = filtering ? Normalizer.normalize(term, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "").split(" ") : null;
            // swapCursor returns the previous cursor, which is closed here.
            Cursor cursor = this.adapter.swapCursor((Cursor) filterResults.values);
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
