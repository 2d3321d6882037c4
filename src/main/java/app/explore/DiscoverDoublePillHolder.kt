/*
 * Binds a row of two side-by-side pills from a DoublePillData pair. Each bind records one
 * impression for the whole row. Each slot is then handled on its own. A non-null pill is faded in,
 * given its title and background, and wired to open its section with the row's section and card
 * positions. A null pill's slot is set INVISIBLE.
 */
package app.explore

import app.discover.SectionBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.AnalyticsTracker
import app.explore.DiscoverEntryItem.DiscoverEntryWithImage
import app.explore.DiscoverFullWidthPillViewHolder.PillModel
import app.extensions.fadeIn
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter
import databinding.DoublePillBinding

class DiscoverDoublePillHolder(adapter: WineExplorerAdapter,
                               parent: ViewGroup,
                               tracker: AnalyticsTracker,
                               source:String) :
        DiscoverEntryItem<DoublePillBinding>(source, tracker, adapter,
                DoublePillBinding.bind(LayoutInflater.from(parent.context).inflate(layoutId,parent,false))) {

    companion object {
        val layoutId = R.layout.discover_double_pill_item
    }

    /**
     * Either side of the pair may be null, and a null side hides only its own slot.
     */
    class DoublePillData(val pills: Pair<PillModel?, PillModel?>): DiscoverEntryWithImage()

    override fun bindItem(data: StableItem) {
        val stableItem = data as DoublePillData
        val id = data.itemId
        val dataFirst = data.pills.first
        val dataSecond = data.pills.second

        /**
         * One impression covers both pills and uses an empty label, and it is recorded before any
         * view is touched.
         */
        trackImpression(id, dataFirst, dataSecond, "")


        // A pill slot without data stays in the layout but is hidden
        dataFirst?.let {
            val binding = binding as DoublePillBinding
            // fadeIn runs on every non-null bind because a recycled holder may still carry
            // INVISIBLE from an earlier bind that had no first pill.
            binding.firstItem.root.fadeIn(false)
            with(binding.firstItem) {
                SectionBinder.bindTitle(dataFirst, txtTitle)
                action.loadBackground(dataFirst.imageUri, backgroundFullImage, backgroundVisibleImage, dataFirst.sectionType, dataFirst.countryCode, dataFirst.data)
                root.setOnSingleClickListener {
                    // Positions come from the row item, so both slots report the same section and
                    // card position, while type, data and label come from the pill.
                    action.openSection(tracker, it.context, stableItem.sectionPosition, stableItem.cardPosition, dataFirst.sectionType, dataFirst.data, dataFirst.label)
                }
            }
        } ?: run{binding.let {
            it as DoublePillBinding
            // Only visibility changes here, so the title, background and click listener from an
            // earlier bind stay on the hidden view.
            it.firstItem.root.visibility = View.INVISIBLE
        } }

        /**
         * The second slot repeats the first slot's steps independently, so either slot can be
         * shown without the other.
         */
        dataSecond?.let {
            val binding = binding as DoublePillBinding
            binding.secondItem.root.fadeIn(false)
            with(binding.secondItem) {
                SectionBinder.bindTitle(dataSecond, txtTitle)
                action.loadBackground(dataSecond.imageUri, backgroundFullImage, backgroundVisibleImage, dataSecond.sectionType, dataSecond.countryCode, dataSecond.data)
                root.setOnSingleClickListener {
                    action.openSection(tracker, it.context, stableItem.sectionPosition, stableItem.cardPosition, dataSecond.sectionType, dataSecond.data, dataSecond.label)
                }
            }
        } ?: run{binding.let {
            it as DoublePillBinding
            it.secondItem.root.visibility = View.INVISIBLE
        } }
    }
}
