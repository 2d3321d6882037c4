/*
 * Shows a discover section as a horizontal row of cards. The outer holder's root is itself the
 * RecyclerView, configured once in init. On each bind the nested adapter is created if absent,
 * emptied, refilled with the model's cards under FullWidthCardHolder's view type, and fully
 * refreshed.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.databinding.DiscoverSectionListBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.ui.decoration.ExploreItemDecoration
import com.soltator.wineexplorer.R

class DiscoverSectionHorizontalCardViewHolder(adapter: StableMultiAdapter,parent: ViewGroup, tracker: AnalyticsTracker,
                                source: String) : DiscoverEntryItem<DiscoverSectionListBinding>(
    source,
    tracker,
    adapter,
    inflateBinding(
        parent
    )
) {

    /**
     * This is an inner class so that each card holder it creates receives the outer holder's
     * tracker and source.
     */
    inner class DiscoverSectionHorizontalCardAdapter : StableMultiAdapter(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out androidx.viewbinding.ViewBinding> {
            return when(viewType){
                FullWidthCardHolder.layoutId -> {
                    FullWidthCardHolder(this, parent,tracker,source).also {
                        // Each card is sized to 45% of the parent's measured width; for example, a
                        // 1000 px wide parent gives 450 px cards.
                        val width = (parent.measuredWidth*0.45).toInt()
                        it.itemView.layoutParams.width = width
                    }
                }
                else -> {
                    // Only FullWidthCardHolder.layoutId is handled, and any other view type
                    // throws.
                    throw RuntimeException("Undefined View Type!")
                }
            }
        }
    }

    override fun bindItem(data: StableItem) {
        val data = data as DiscoverSectionModel

        val recyclerView = binding.recyclerView
        // The adapter is made once per holder and reused by later binds.
        if (recyclerView.adapter == null){
            recyclerView.adapter = DiscoverSectionHorizontalCardAdapter()
        }
        val cardAdapter = recyclerView.adapter as DiscoverSectionHorizontalCardAdapter
        cardAdapter.clearItems()
        cardAdapter.addItems(FullWidthCardHolder.layoutId,data.cards)
        // Clearing and adding happen first; the item count may change, so the whole list is
        // notified.
        cardAdapter.notifyDataSetChanged()
    }

    class DiscoverSectionModel(list: ArrayList<FullWidthCardHolder.FullWidthCardData>): DiscoverEntryModel() {
        val cards: List<FullWidthCardHolder.FullWidthCardData> = list
    }

    companion object{
        @LayoutRes val sectionListLayoutId = R.layout.discover_section_card_list_view_holder

        private fun inflateBinding(parent: ViewGroup): DiscoverSectionListBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(sectionListLayoutId, parent, false) ?: throw NullPointerException("rootView")
            // The layout root is the RecyclerView, so it serves as both root and recyclerView in
            // the binding.
            val root = view as RecyclerView
            return DiscoverSectionListBinding(
                root,
                root
            )
        }
    }

    /**
     * This runs once per holder rather than per bind, so the item decoration is added only once
     * and not stacked on each rebind.
     */
    init {
        with(binding){
            recyclerView.apply {
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(ExploreItemDecoration(context, 8))
            }
        }
    }

}
