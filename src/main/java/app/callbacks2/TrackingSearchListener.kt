/*
 * Filters the event log as the search text changes, building a new EventFilter over the adapter
 * each time. A submit is reported as handled and does nothing further.
 */
package app.callbacks2

import androidx.appcompat.widget.SearchView
import com.soltator.activities.TrackingOverviewActivity

class TrackingSearchListener(private val activity: TrackingOverviewActivity) :
    SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean = true

    override fun onQueryTextChange(newText: String): Boolean {
        val filter = app.tracking.EventFilter(activity.eventLogAdapter)
        filter.filter(newText)
        return true
    }
}
