/*
 * Shows the empty-state entry of the recent-scans list: the companion builds the binding by
 * inflating the layout and looking up its image and title views, and bindItem copies a
 * placeholder's text and image resources into them.
 */
package camera.recentscans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBindings
import app.binding.RecentScanEmptyBinding
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.soltator.camera.R
import com.soltator.views.SpannableTextView
import scanlist.RecentScansAdapter

class RecentScanEmptyViewHolder(adapter: RecentScansAdapter, parent: ViewGroup) : StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(adapter, createBinding(parent)) {

    companion object {
        @JvmField
        @LayoutRes
        val layoutRes = R.layout.recent_scan_empty_item

        /**
         * Inflates unattached so the list attaches the row; if either child view is missing the
         * lookup throws NullPointerException naming the missing resource, so layout and code must
         * keep the same ids.
         */
        private fun createBinding(parent: ViewGroup): RecentScanEmptyBinding {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutRes, parent, false) as RelativeLayout
            val viewImage = R.id.recentScanImage
            val viewTitle = R.id.recentScanTitle
            return RecentScanEmptyBinding(
                view,
                ViewBindings.findChildViewById<View>(view, viewImage) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewImage)}"),
                ViewBindings.findChildViewById<View>(view, viewTitle) as SpannableTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewTitle)}"),
            )
        }
    }

    override fun bindItem(item: StableItem) {
        // Subclasses of RecentScanPlaceholder are accepted too, since only their titleRes and
        // iconRes are read.
        val data = item as RecentScanPlaceholder
        (binding as RecentScanEmptyBinding).apply {
            title.setText(data.titleRes)
            image.setImageResource(data.iconRes)
        }
    }
}
