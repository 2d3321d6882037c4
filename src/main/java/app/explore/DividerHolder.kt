/*
 * Renders a static divider row. The layout is inflated with a FrameLayout root, and binding only
 * checks that the item is DividerData, because there is nothing to update.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.DividerBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.MultiViewHolder
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.wineexplorer.R

class DividerHolder(adapter: StableMultiAdapter,
                    parent: ViewGroup)
    : MultiViewHolder<StableItem, DividerBinding>(adapter, createBinding(parent)) {

    override fun bindItem(data: StableItem) {
        // The cast throws ClassCastException if the adapter pairs this holder with any other item
        // type.
        data as DividerData
    }

    class DividerData : DiscoverEntryItem.DiscoverEntryModel()

    companion object {
        val layoutId = R.layout.divider_item
        fun createBinding(parent: ViewGroup): DividerBinding {
            val root = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")
            return DividerBinding(root as FrameLayout)
        }
    }
}
