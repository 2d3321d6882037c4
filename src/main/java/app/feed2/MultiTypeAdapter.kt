/*
 * Builds the filter-list view holders, choosing one by its layout id used as the view type. Every
 * holder gets this adapter and the parent. The tracker, the store and the callbacks are handed
 * only to the holders whose constructors take them, and DividerHolder takes none of them.
 */
package app.feed2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.discover.FilterCallbacks
import app.explore.CheckboxFilterHolder
import app.explore.ExploreFilterEmptyHolder
import app.explore.ExploreShowAllViewHolder
import app.explore.FilterChipHolder
import app.explore.FilterHeaderViewHolder
import app.explore.DividerHolder
import app.explore.PremiumHeaderViewHolder
import errors.UnknownViewTypeException

/**
 * dataHelper and listHelper are passed unchanged to the holders that take them.
 * iHelper is required.
 */
class MultiTypeAdapter(private val dataHelper: AnalyticsTracker,
                       private val listHelper: KeyValueStore,
                       private val iHelper: FilterCallbacks
) : StableMultiAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<out StableMultiAdapter.StableItem, out androidx.viewbinding.ViewBinding> {
        // The when branches are checked in order, so layout ids must differ between holders or the
        // first match wins. Any id not listed here throws UnknownViewTypeException.
        return when (viewType) {
            FilterHeaderViewHolder.layoutId -> FilterHeaderViewHolder(this, parent, dataHelper)
            PremiumHeaderViewHolder.layoutId -> PremiumHeaderViewHolder(this, parent, dataHelper)
            FilterChipHolder.layoutId -> FilterChipHolder(this, parent, dataHelper, listHelper, iHelper)
            DividerHolder.layoutId -> DividerHolder(this, parent)
            CheckboxFilterHolder.layoutId -> CheckboxFilterHolder(this, parent, dataHelper, iHelper)
            ExploreShowAllViewHolder.showAllLayoutId -> ExploreShowAllViewHolder(this, parent, dataHelper, iHelper)
            ExploreFilterEmptyHolder.layoutId -> ExploreFilterEmptyHolder(this, parent, dataHelper, iHelper)
            else -> throw UnknownViewTypeException("Undefined View Type!")
        }
    }
}
