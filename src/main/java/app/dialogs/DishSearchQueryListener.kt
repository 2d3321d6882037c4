/*
 * Forwards search box text to the fragment's debouncer, passing false for typed changes and true
 * for submits. Nothing is scheduled while the debouncer is null, and both callbacks return true to
 * mark the event handled.
 */
package app.dialogs

import android.widget.SearchView
import com.soltator.dialogfragments.EvvaRixDishSearchFragment

class DishSearchQueryListener(
    private val fragment: EvvaRixDishSearchFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String): Boolean {
        fragment.searchDebouncer?.scheduleCallback(query, false)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.searchDebouncer?.scheduleCallback(query, true)
        return true
    }
}
