/*
 * Creates the rows of the sort-and-filter screen, which are filter history rows only. Each row
 * gets the tracker, the filter store, and the screen's activity as its callbacks.
 */
package countryfilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.explore.FilterHistoryViewHolder
import app.explore.FilterViewHolder.FilterModel
import app.feed2.StableMultiAdapter
import app.discover.SectionCallbacks
import com.soltator.activities.SortAndFilterExploreResultsActivity

class SortFilterAdapter(val dataSource: AnalyticsTracker,
                        val filterState: KeyValueStore,
                        iHelper: SortAndFilterExploreResultsActivity) : StableMultiAdapter() {
    /**
     * Set in init from the activity argument. The assignment compiles only because
     * SortAndFilterExploreResultsActivity is a SectionCallbacks.
     */
    val helper: SectionCallbacks
    /**
     * Starts as null and is not filled by anything in this class.
     */
    var sectionItems: List<Pair<Int, FilterModel>>? = null

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<*, *> {
        return when (viewType) {
            FilterHistoryViewHolder.layoutId -> FilterHistoryViewHolder(this, parent, dataSource, filterState, helper)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

    init {
        this.helper = iHelper
    }
}
