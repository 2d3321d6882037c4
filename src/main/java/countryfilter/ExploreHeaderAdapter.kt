/*
 * Creates the rows of the explore header, which are filter chips only. The chip layout id is the
 * single view type it accepts, and any other type throws. Each chip gets the tracker, the filter
 * store and the section callbacks.
 */
package countryfilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.explore.FilterChipHolder
import app.feed2.StableMultiAdapter
import app.discover.SectionCallbacks

class ExploreHeaderAdapter(val dataSource: AnalyticsTracker, val filterState: KeyValueStore, iHelper: SectionCallbacks) : StableMultiAdapter() {
    val helper: SectionCallbacks
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<*, *> {
        return when (viewType) {
            FilterChipHolder.layoutId -> FilterChipHolder(this, parent, dataSource, filterState, helper)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

    init {
        this.helper = iHelper
    }
}
