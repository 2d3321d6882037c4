/*
 * Filters the fragment's filteredList each time the search text changes and hands the result to
 * the adapter. Submitting a query does nothing extra.
 */
package app.dialogs

import android.widget.SearchView
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.models.ListItem
import app.extensions.matchesWords

class CountryStateQueryListener(
    val fragment: SelectCountryAndStateWithSearchDialogFragment
): SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        //NON IMPLEMENTED
        return false
    }

    override fun onQueryTextChange(query: String): Boolean {
        fragment.apply {
            // A blank query, whether empty or only whitespace, restores the full list, headers
            // included.
            if(!query.isBlank()) {
                val listFiltered: ArrayList<ListItem> = ArrayList()
                for (listItem in filteredList) {
                    // Search for items whose title matches the query
                    if (!listItem.isHeader
                        && query.matchesWords(listItem.title)) {

                        // Rows are deduplicated by title, and the first occurrence wins. For
                        // example, a country pinned at index 1 and also listed under its section
                        // shows up once in the results.
                        if(listFiltered.firstOrNull {
                                it.title == listItem.title
                            } == null
                        ) {
                            listFiltered.add(listItem)
                        }
                    }
                }
                countryOrStateAdapter.items = listFiltered
                countryOrStateAdapter.notifyDataSetChanged()
            } else {
                countryOrStateAdapter.items = filteredList
                countryOrStateAdapter.notifyDataSetChanged()
            }
        }
        // Returning false leaves any further handling of the change to the SearchView.
        return false
    }
}
