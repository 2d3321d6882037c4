package io

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed2.StableMultiAdapter
import camera.recentscans.MenuItemData
import camera.recentscans.MenuItemViewHolder

/**
 * The menu list of a bottom sheet: one [MenuItemViewHolder] row per [MenuItemData], each click
 * reported to [listener] with the row's position.
 */
class ListenerAdapter(val listener: OnItemSelectedListener) : StableMultiAdapter() {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)

        /** The rows report clicks under this name; it is the same as [onItemSelected]. */
        fun onItemClick(position: Int) = onItemSelected(position)
    }

    /** Replaces the rows; the caller notifies the change. */
    fun setItems(items: List<Pair<Int, MenuItemData>>) {
        clearItems()
        addAllItems(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out ViewBinding> =
        when (viewType) {
            MenuItemViewHolder.layoutRes -> MenuItemViewHolder(this, parent, listener)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
}
