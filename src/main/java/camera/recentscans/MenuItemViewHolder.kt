/*
 * Displays one menu row in a list: the companion inflates the row layout into a binding before the
 * superclass receives it, and bindItem copies a MenuItemData's title and icon into that binding
 * and sets the row's click handler.
 */
package camera.recentscans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBindings
import app.binding.MenuItemBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.camera.R
import io.ListenerAdapter

class MenuItemViewHolder(adapter: ListenerAdapter, parent: ViewGroup, val listener: ListenerAdapter.OnItemSelectedListener) : StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(adapter, createBinding(parent)) {

    companion object {
        @JvmField
        @LayoutRes
        val layoutRes = R.layout.winelist_menu_item

        /**
         * Inflates without attaching to parent so the list can attach the row itself; the
         * FrameLayout serves as both root and container, and a missing title view fails at once
         * with its resource name.
         */
        private fun createBinding(parent: ViewGroup): MenuItemBinding {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutRes, parent, false) as FrameLayout
            val viewTitle = R.id.title
            return MenuItemBinding(
                view,
                view,
                ViewBindings.findChildViewById<View>(view, viewTitle) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewTitle)}")
            )
        }
    }

    override fun bindItem(item: StableItem) {
        // Any item other than MenuItemData throws ClassCastException here.
        val data = item as MenuItemData
        (binding as MenuItemBinding).apply {
            title.setText(data.titleRes)
            title.setCompoundDrawablesWithIntrinsicBounds(data.iconRes, 0, 0, 0)
            root.setOnClickListener(com.google.android.material.textfield.j_2(this@MenuItemViewHolder, 11))
        }
    }
}
