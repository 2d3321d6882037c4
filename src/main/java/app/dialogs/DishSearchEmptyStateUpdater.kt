package app.dialogs

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.fadeIn
import app.extensions.fadeOut
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import soltator.web.app.R

/**
 * Updates empty state visibility based on whether dish search results are empty.
 * Shows empty message with query text (with fade-in) when no results, hides when results found (with fade-out).
 */
class DishSearchEmptyStateUpdater(
    private val fragment: EvvaRixDishSearchFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isEmpty: Boolean) {
        // The message uses the current search query, so it names the exact text that returned
        // nothing.
        if (isEmpty) {
            (fragment.binding.emptyDishSearch.emptyView as TextView).text = fragment.getString(R.string.no_results_for_x).format(
                fragment.binding.searchView.query.toString()
            )
            (fragment.binding.emptyDishSearch.container as ConstraintLayout).fadeIn(false)
        } else {
            // Only the empty layout fades out; the results list is left alone here.
            (fragment.binding.emptyDishSearch.container as ConstraintLayout).fadeOut(false)
        }
    }
}
