/*
 * Creates every row type of the explore results list: filter header, chips, empty state, show-all,
 * divider, rating slider, price range, taste adjustment and merchant rows. The view type the
 * RecyclerView passes in is matched against each holder's layout id. The adapter then hands
 * itself, the parent and a subset of its three constructor values to the chosen holder.
 */
package countryfilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.explore.ExploreFilterEmptyHolder
import app.explore.ExploreRatingSliderViewHolder
import app.explore.ExploreShowAllViewHolder
import app.explore.FilterChipHolder
import app.explore.FilterHeaderViewHolder
import app.explore.DividerHolder
import app.explore.MerchantHolder
import app.explore.PriceRangeFilterHolder
import app.explore.AdjustTasteHolder
import app.feed2.StableMultiAdapter
import app.discover.SectionCallbacks

class ExploreResultsAdapter(val dataSource: AnalyticsTracker, val filterState: KeyValueStore, iHelper: SectionCallbacks) : StableMultiAdapter() {
    /**
     * Assigned once in init from the constructor argument. Every holder that takes callbacks
     * receives this same instance, so chips, slider, price range, taste, empty-state, show-all and
     * merchant rows all share one object.
     */
    val helper: SectionCallbacks

    /**
     * View types are layout ids. filterState reaches only FilterChipHolder. FilterHeaderViewHolder
     * and DividerHolder get no helper, and DividerHolder gets no tracker either. Any other type
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<*, *> {
        return when (viewType) {
            FilterHeaderViewHolder.layoutId -> FilterHeaderViewHolder(this, parent, dataSource)
            FilterChipHolder.layoutId -> FilterChipHolder(this, parent, dataSource, filterState, helper)
            ExploreFilterEmptyHolder.layoutId -> ExploreFilterEmptyHolder(this, parent, dataSource, helper)
            ExploreShowAllViewHolder.showAllLayoutId -> ExploreShowAllViewHolder(this, parent, dataSource, helper)
            DividerHolder.layoutId -> DividerHolder(this, parent)
            ExploreRatingSliderViewHolder.sliderLayoutId -> ExploreRatingSliderViewHolder(this, parent, dataSource, helper)
            PriceRangeFilterHolder.layoutId -> PriceRangeFilterHolder(this, parent, dataSource, helper)
            AdjustTasteHolder.layoutId -> AdjustTasteHolder(this, parent, dataSource, helper)
            MerchantHolder.LAYOUT_RES -> MerchantHolder(this, parent, dataSource, helper)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

    init {
        this.helper = iHelper
    }
}
