package app.dialogs

import android.view.View
import app.extensions.fadeIn
import app.extensions.fadeOut
import com.soltator.dialogfragments.WineListShowAllFiltersBottomSheetDialogFragment
import soltator.web.app.R

/**
 * Non-empty results show the toolbar and list; null or empty shows a no-results message naming the
 * typed query.
 */
fun WineListShowAllFiltersBottomSheetDialogFragment.collectFilterResults(filterResults: List<*>?) {
    if (!filterResults.isNullOrEmpty()) {
        binding.toolbar.visibility = View.VISIBLE
        binding.inner.container.fadeOut(false)
        // Clearing first makes new results replace old ones.
        adapter.clearItems()
        adapter.addAllItems(filterResults)
        adapter.notifyItemRangeChanged(0, filterResults.size)
    } else {
        binding.inner.emptyView.text=
        String.format(getString(R.string.no_results_for_x), binding.editText.text.toString())
        binding.inner.container.fadeIn(false)
        // Removes previous items if any
        adapter.clearItems()
    }
}
