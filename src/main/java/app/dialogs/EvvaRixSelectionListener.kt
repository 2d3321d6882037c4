/*
 * Keeps one recent dish selected. Each change refreshes the previously selected row, then the
 * changed row, then stores the new id, or clears it on deselect.
 */
package app.dialogs

import app.feed2.DishSearchAdapter
import com.soltator.dialogfragments.EvvaRixDishSearchFragment

class EvvaRixSelectionListener(
    private val presenter: DishSearchAdapter,
    private val fragment: EvvaRixDishSearchFragment
) : DishSearchAdapter.DishSelectionListener {
    override fun onSelectionChanged(dishId: Long, isSelected: Boolean) {
        // Refresh the previously selected dish before the new one
        fragment.viewModel.selectedRecentId?.let { previousId ->
            presenter.updateSelection(previousId)
        }

        presenter.updateSelection(dishId)
        // The id is stored only after both refreshes, so the old id is still available for the
        // first refresh.
        fragment.viewModel.selectedRecentId = if (isSelected) dishId else null
    }
}
