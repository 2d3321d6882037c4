/*
 * Updates the filter sheet from a result list. A non-empty list reveals the results container,
 * fades out the empty state and replaces every adapter item. A null or empty list fades in a "no
 * results" message built from the search text and clears the adapter. All adapter calls are
 * skipped when adapter is null.
 */
package app.dialogs

import android.view.View
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.feed2.StableMultiAdapter
import com.soltator.dialogfragments.WineListShowAllFiltersBottomSheetDialogFragment
import com.soltator.dialogfragments.searchField
import com.soltator.dialogfragments.emptySearch
import com.soltator.dialogfragments.searchContainer
import com.soltator.dialogfragments.tvNoResult
import soltator.web.app.R

fun WineListShowAllFiltersBottomSheetDialogFragment.collectFilterResults(filterResults: List<*>?) {
    if (!filterResults.isNullOrEmpty()) {
        binding.searchContainer.visibility = View.VISIBLE
        binding.emptySearch.container.fadeOut(false)
        adapter?.clearItems()
        @Suppress("UNCHECKED_CAST")
        adapter?.addAllItems(filterResults as List<Pair<Int, StableMultiAdapter.StableItem>>)
        adapter?.notifyDataSetChanged()
    } else {
        // Whatever is typed in searchField is formatted into the no_results_for_x string.
        binding.emptySearch.tvNoResult.text=
        String.format(getString(R.string.no_results_for_x), binding.searchField.text.toString())
        binding.emptySearch.container.fadeIn(false)
        // Removes previous items if any
        adapter?.clearItems()
        adapter?.notifyDataSetChanged()
    }
}
