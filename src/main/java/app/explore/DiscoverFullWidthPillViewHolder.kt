/*
 * Binds a full-width pill card in the discover list. It casts the item to PillModel, sets the
 * title, has the inherited action load the background images, records an impression, and wires a
 * single-click handler that opens the section. The holder inflates its own layout from
 * pillLayoutId.
 */
package app.explore

import app.discover.SectionBinder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.api.AnalyticsTracker
import app.databinding.DiscoverPillBinding
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R

class DiscoverFullWidthPillViewHolder(adapter: StableMultiAdapter, parent: ViewGroup, tracker: AnalyticsTracker, source: String) : DiscoverEntryItem<DiscoverPillBinding>(source, tracker,adapter,
    DiscoverPillBinding.bind(
        LayoutInflater.from(parent.context).inflate(
            pillLayoutId,
            parent,
            false
        )
    )
) {

    override fun bindItem(data: StableItem) {
        val data = data as PillModel
        SectionBinder.bindTitle(data,binding.txtTitle)

        val imageUri = data.imageUri
        action.loadBackground(
            imageUri,
            binding.backgroundFullImage,
            binding.backgroundVisibleImage,
            data.sectionType,
            data.countryCode,
            data.data
        )
        // Offer pills log the title text actually shown in the view as the impression label. Every
        // other section type logs the model's label instead.
        if (data.sectionType == com.soltator.jsonModels.SectionType.OFFER){
            trackImpression(data.itemId,data,null,binding.txtTitle.text?.toString())
        } else{
            trackImpression(data.itemId,data,null,data.label)
        }
        // The listener is set again on each bind, so a recycled holder opens the section of the
        // item it currently shows.
        binding.root.setOnSingleClickListener {
            action.openSection(
                tracker,
                it.context,
                data.sectionPosition,
                data.cardPosition,
                data.sectionType,
                data.data,
                data.label
            )
        }
    }

    class PillModel: DiscoverEntryWithImage()

    companion object{
        @LayoutRes val pillLayoutId = R.layout.discover_full_width_pill_item
    }
}
