/*
 * Shows a section of pills as a nested horizontal RecyclerView inside a discover list row. Each
 * bind picks a layout manager by section type, creates the inner PillAdapter once, and replaces
 * its items with the section's pills. The inner adapter reads the outer holder's current item and
 * measured width to size each pill, so it depends on the outer bind having run first.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.api.AnalyticsTracker
import app.databinding.PillSectionBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.MultiViewHolder
import app.feed2.StableMultiAdapter.StableItem
import app.ui.decoration.SpacingItemDecoration
import com.soltator.jsonModels.SectionType
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter

class PillSectionHolder(adapter: WineExplorerAdapter,
                        parent: ViewGroup,
                        tracker: AnalyticsTracker,
                        source: String)
    : DiscoverEntryItem<PillSectionBinding>(source, tracker, adapter, createBinding(parent)) {
    /**
     * Fixed size, the animator and the spacing decoration are set once per holder here. Bind runs
     * on every reuse, and each addItemDecoration call adds another decoration.
     */
    init {
        with(binding as PillSectionBinding) {
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.addItemDecoration(SpacingItemDecoration())
        }
    }

    override fun bindItem(data: StableItem) {
        data as PillSectionData
        val recyclerView = (binding as PillSectionBinding).recyclerView
        // OFFER sections scroll as a single horizontal row. Every other section type uses a
        // horizontal grid of 3 rows.
        if (data.sectionType == SectionType.OFFER) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        } else {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3,
                    GridLayoutManager.HORIZONTAL, false)
        }

        // The adapter is kept across rebinds and only its contents are swapped. clearItems runs
        // before addItems so that items do not pile up.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = PillAdapter(tracker)
        }
        (recyclerView.adapter as? PillAdapter)?.let {
            it.clearItems()
            it.addItems(DiscoverFullWidthPillViewHolder.pillLayoutId, data.items)
            // A full refresh is used because the whole item list is replaced.
            it.notifyDataSetChanged()
        }
    }

    inner class PillAdapter(val tracker: AnalyticsTracker) : StableMultiAdapter() {

        override fun onBindViewHolder(holder: MultiViewHolder<out StableItem, out ViewBinding>, position: Int) {
            val pillData = this@PillSectionHolder.item as PillSectionData
            // Example: with the row measured at 1000 px, an OFFER pill is 1000 px wide and any
            // other pill is 800 px wide.
            if (pillData.sectionType == SectionType.OFFER) {
                holder.itemView.layoutParams.width = (this@PillSectionHolder.binding.root.measuredWidth)
            } else {
                holder.itemView.layoutParams.width = (this@PillSectionHolder.binding.root.measuredWidth * 0.8).toInt()
            }
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out ViewBinding> {
            // Only the full-width pill view type is registered here, and any other view type
            // throws.
            return when (viewType) {
                DiscoverFullWidthPillViewHolder.pillLayoutId -> {
                    DiscoverFullWidthPillViewHolder(this, parent, tracker, source)
                }

                else -> throw RuntimeException("Undefined View Type!")
            }
        }
    }

    class PillSectionData(items: ArrayList<DiscoverFullWidthPillViewHolder.PillModel>) : DiscoverEntryItem.DiscoverEntryModel() {
        val items: List<DiscoverFullWidthPillViewHolder.PillModel> = items
    }

    companion object {
        val layoutId = R.layout.discover_section_horizontal_pill_view_holder

        fun createBinding(parent: ViewGroup): PillSectionBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")
            val recyclerView = root as RecyclerView
            return PillSectionBinding(recyclerView, recyclerView)
        }
    }
}
