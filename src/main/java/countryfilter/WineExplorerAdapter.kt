/*
 * Creates the rows of the wine explorer screen: a search row, discover headers, pills, cards,
 * horizontal card sections, dividers and an EvvaRix search row. Each view type is a holder's
 * layout id. Most holders get the tracker and the screen label. The EvvaRix row instead gets the
 * new-label string and the callback listener. Unknown types throw.
 */
package countryfilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.explore.DiscoverDoubleCardHolder
import app.explore.DiscoverDoublePillHolder
import app.explore.DiscoverFullWidthPillViewHolder
import app.explore.DiscoverHeaderViewHolder
import app.explore.DiscoverSectionHorizontalCardViewHolder
import app.explore.DividerHolder
import app.explore.EvvaRixSearchViewHolder
import app.explore.FullWidthCardHolder
import app.explore.PillSectionHolder
import app.explore.SearchItemHolder
import app.feed2.StableMultiAdapter
import com.soltator.wineexplorer.fragments.WineExplorerFragment

class WineExplorerAdapter(
    val label: String, val dataSource: AnalyticsTracker,
    val isShowEvvaRixSearchSectionNewLabel: String, listener: WineExplorerFragment)
    : StableMultiAdapter() {
    /**
     * Assigned in init from the fragment argument, so WineExplorerFragment must implement
     * WineExplorerCallback for this to compile. Only the EvvaRix search row receives it.
     */
    val listener: WineExplorerCallback
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<*, *> {
        return when (viewType) {
            // The search and divider rows take only the adapter and parent, with no tracker or
            // label.
            SearchItemHolder.layoutId -> SearchItemHolder(this, parent)
            DiscoverHeaderViewHolder.headerLayoutId -> DiscoverHeaderViewHolder(this, parent, dataSource, label)
            DiscoverDoublePillHolder.layoutId -> DiscoverDoublePillHolder(this, parent, dataSource, label)
            DiscoverDoubleCardHolder.LAYOUT_RES -> DiscoverDoubleCardHolder(this, parent, dataSource, label)
            FullWidthCardHolder.layoutId -> FullWidthCardHolder(this, parent, dataSource, label)
            DiscoverFullWidthPillViewHolder.pillLayoutId -> DiscoverFullWidthPillViewHolder(this, parent, dataSource, label)
            PillSectionHolder.layoutId -> PillSectionHolder(this, parent, dataSource, label)
            DiscoverSectionHorizontalCardViewHolder.sectionListLayoutId -> DiscoverSectionHorizontalCardViewHolder(this, parent, dataSource, label)
            DividerHolder.layoutId -> DividerHolder(this, parent)
            EvvaRixSearchViewHolder.pairingLayoutId -> EvvaRixSearchViewHolder(this, parent, isShowEvvaRixSearchSectionNewLabel, listener)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

    /**
     * The calls that the EvvaRix search row can make back into the owning fragment.
     */
    interface WineExplorerCallback {
        fun onRefresh()

        /** The food-pairing search row was tapped. */
        fun onClicked()
    }

    init {
        this.listener = listener
    }
}
