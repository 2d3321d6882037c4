/*
 * Binds the search entry row. createBinding checks that the header text, icon and clickable
 * container all exist but keeps only the container. Each bind attaches a MultiActionClickListener,
 * built from this holder and the code 11, to that container.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WineExplorerViewHolderBinding
import app.feed2.StableMultiAdapter.MultiViewHolder
import app.feed2.StableMultiAdapter.StableItem
import app.listeners4.MultiActionClickListener
import com.soltator.wineexplorer.R
import countryfilter.WineExplorerAdapter

/**
 * Search entry row. Only the search_soltator view is kept and made clickable.
 */
class SearchItemHolder(adapter: WineExplorerAdapter,
                       parent: ViewGroup)
    : MultiViewHolder<StableItem, WineExplorerViewHolderBinding>(adapter, createBinding(parent)) {

    override fun bindItem(data: StableItem) {
        data as SearchItemData
        // The listener is attached fresh on every bind. The item data carries no fields and is
        // only type-checked.
        binding.searchSoltator.setOnClickListener(MultiActionClickListener(this, 11))
    }

    class SearchItemData : DiscoverEntryItem.DiscoverEntryModel()

    companion object {
        val layoutId = R.layout.discover_section_search_item

        fun createBinding(parent: ViewGroup): WineExplorerViewHolderBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            // Every child view is required; the first one missing is reported
            var missingId = R.id.search_header_text
            // The header text and icon are only checked for presence, never stored. missingId is
            // set before each lookup so the thrown message names the view that failed.
            if (root.findViewById<TextView?>(missingId) != null) {
                missingId = R.id.search_image_icon
                if (root.findViewById<ImageView?>(missingId) != null) {
                    missingId = R.id.search_soltator
                    val searchSoltator = root.findViewById<ConstraintLayout?>(missingId)
                    if (searchSoltator != null) {
                        // The root must be a FrameLayout, or this cast throws.
                        return WineExplorerViewHolderBinding(root as FrameLayout, searchSoltator)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }
}
