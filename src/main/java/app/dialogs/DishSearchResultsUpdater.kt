package app.dialogs

import app.extensions.fadeIn
import app.extensions.fadeOut
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.views.ShimmerView

/**
 * Updates dish list adapter with new search results.
 * Clears existing items, adds the new results, shows the RecyclerView and hides the loading view.
 */
class DishSearchResultsUpdater(
    private val fragment: EvvaRixDishSearchFragment
) : Function1<ArrayList<Any?>, Unit> {
    override fun invoke(result: ArrayList<Any?>) {
        val dishes = fragment.dishes
        // Captured before clearing so the removal notice covers the old count, e.g. 5 old dishes
        // and 3 results give remove 0..5, then change 0..3.
        val oldSize = dishes.size
        dishes.clear()
        val adapter = fragment.adapter
        adapter.clearItems()
        adapter.notifyItemRangeRemoved(0, oldSize)
        dishes.addAll(result)
        fragment.adapter.addItems(1, dishes)
        fragment.adapter.notifyItemRangeChanged(0, dishes.size)
        // The list fades in and the shimmer fades out once the items are in place.
        fragment.binding.rvDishes.fadeIn(false)
        (fragment.binding.loadingLayout.dishSearchLoadingView as ShimmerView).fadeOut(false)
    }
}
