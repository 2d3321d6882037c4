/*
 * Creates the rows of the explore footer list. Only MerchantHolder's layout id is accepted as a
 * view type, and any other type throws. Each merchant row gets this adapter, the parent, the
 * tracker and the shared section callbacks.
 */
package countryfilter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.explore.MerchantHolder
import app.feed2.StableMultiAdapter
import app.discover.SectionCallbacks

class ExploreFooterAdapter(val dataSource: AnalyticsTracker, iHelper: SectionCallbacks) : StableMultiAdapter() {
    val helper: SectionCallbacks
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StableMultiAdapter.MultiViewHolder<*, *> {
        return when (viewType) {
            MerchantHolder.LAYOUT_RES -> MerchantHolder(this, parent, dataSource, helper)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

    init {
        this.helper = iHelper
    }
}
