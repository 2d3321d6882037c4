/*
 * Binds a single full-width discover card whose whole content comes from the item itself. It
 * records an impression with the item as the first model and no second model, then sets the title,
 * background and flag from the item. A click opens the item's section with the item's own
 * positions.
 */
package app.explore

import app.discover.SectionBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.api.AnalyticsTracker
import app.explore.DiscoverEntryItem.DiscoverEntryWithImage
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R
import databinding.DoubleCardBinding

class FullWidthCardHolder(adapter: StableMultiAdapter,
                           parent: ViewGroup,
                           tracker: AnalyticsTracker,
                           source: String):
        DiscoverEntryItem<DoubleCardBinding>(source, tracker, adapter,
                DoubleCardBinding.bind(LayoutInflater.from(parent.context).inflate(layoutId,parent,false))) {

    companion object {
        val layoutId = R.layout.discover_full_width_card_item
    }

    /**
     * Declares no fields of its own, so everything shown comes from DiscoverEntryWithImage.
     */
    class FullWidthCardData : DiscoverEntryWithImage()

    override fun bindItem(data: StableItem) {
        val stableItem = data as FullWidthCardData
        /**
         * Unlike the double pill row, the second model is null and the card's own label is passed
         * instead of an empty string.
         */
        trackImpression(stableItem.itemId, stableItem, null, stableItem.label)

        with(binding as DoubleCardBinding) {
            SectionBinder.bindTitle(stableItem, txtTitle)
            action.loadBackground(stableItem.imageUri, backgroundFullImage, backgroundVisibleImage, stableItem.sectionType, stableItem.countryCode, stableItem.data)
            // The layout is bound through DoubleCardBinding, so its views keep that binding's
            // names, and secondImage is where the flag goes.
            bindFlag(stableItem, secondImage)
            root.setOnSingleClickListener {
                action.openSection(tracker, it.context, stableItem.sectionPosition, stableItem.cardPosition, stableItem.sectionType, stableItem.data, stableItem.label)
            }
        }
    }
}
