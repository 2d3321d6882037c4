package app.dialogs

import androidx.lifecycle.Observer
import app.extensions.fadeIn
import app.extensions.fadeOut
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import app.ui.dishsearch.DishSearchListItem

/**
 * Updates dish list adapter with new search results.
 * Clears existing items, adds the new results, shows the RecyclerView and hides the loading view.
 */
class DishSearchResultsUpdater(
    private val fragment: EvvaRixDishSearchFragment
) : Observer<ArrayList<DishSearchListItem>> {
    override fun onChanged(result: ArrayList<DishSearchListItem>) {
        val dishes = fragment.dishes
        // Captured before clearing so the removal notice covers the old count, e.g. 5 old dishes
        // and 3 results give remove 0..5, then insert 0..3.
        val oldSize = dishes.size
        dishes.clear()
        val adapter = fragment.adapter!!
        adapter.clearItems()
        adapter.notifyItemRangeRemoved(0, oldSize)
        dishes.addAll(result)
        adapter.addItems(1, dishes)
        adapter.notifyItemRangeInserted(0, dishes.size)
        // The list fades in and the shimmer fades out once the items are in place.
        fragment.binding.dishesRecyclerView.fadeIn(false)
        fragment.binding.loadingLayout.shimmerView.fadeOut(false)
    }
}
