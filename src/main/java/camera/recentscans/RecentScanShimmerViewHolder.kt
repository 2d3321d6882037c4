/*
 * Shows a loading placeholder in the recent-scans list: the companion inflates the layout and
 * checks that four required child views exist, and bindItem adjusts the background, top margin and
 * loading image from the adapter's current column count.
 */
package camera.recentscans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.RecentScanShimmerBinding
import app.extensions.dipToPx
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.google.android.material.imageview.ShapeableImageView
import com.soltator.camera.R
import com.soltator.views.ShimmerView
import scanlist.RecentScansAdapter

class RecentScanShimmerViewHolder(adapter: RecentScansAdapter, parent: ViewGroup) : StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(adapter, createBinding(parent)) {

    companion object {
        @JvmField
        @LayoutRes
        val layoutRes = R.layout.recent_scan_shimmer_view

        private fun createBinding(parent: ViewGroup): RecentScanShimmerBinding {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(layoutRes, parent, false)
            val viewMenuButton = R.id.menuButton
            val viewShimmerImage = R.id.shimmerImage
            val viewShimmerView = R.id.shimmerView
            val viewWineImage = R.id.wine_image
            // This lookup and the two like it serve only to make inflation throw
            // NullPointerException, naming the resource, if the layout lacks the view.
            @Suppress("UNUSED_VARIABLE") val ignoredVar1 = ViewBindings.findChildViewById<View>(view, viewMenuButton) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewMenuButton)}")
            val shimmerImage = ViewBindings.findChildViewById<View>(view, viewShimmerImage) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewShimmerImage)}")
            @Suppress("UNUSED_VARIABLE") val ignoredVar3 = ViewBindings.findChildViewById<View>(view, viewShimmerView) as ShimmerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewShimmerView)}")
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            val root = view as ConstraintLayout
            @Suppress("UNUSED_VARIABLE") val ignoredVar4 = ViewBindings.findChildViewById<View>(view, viewWineImage) as ShapeableImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(viewWineImage)}")
            return RecentScanShimmerBinding(
                root,
                shimmerImage,
                root
            )
        }
    }

    override fun bindItem(item: StableItem) {
        item as RecentScanPlaceholder
        val column = (adapter as RecentScansAdapter).columnCount
        // Only exactly four columns count as expanded; three or five columns both take the other
        // branch.
        val expanded = column == 4
        (binding as RecentScanShimmerBinding).apply {
            // Resource 0 removes a background left by an earlier bind, since holders are reused.
            viewBackground.setBackgroundResource(if (expanded) R.drawable.ic_outline_8dp else 0)
            val margin = 16f.dipToPx().toInt()
            (viewBackground.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = margin
            }
            // Like the background, the image is chosen on each bind, so a reused holder follows
            // the current column count.
            shimmerImage.setImageResource(if (expanded) R.drawable.loading_frame_collapsed else R.drawable.loading_frame_expanded)
        }
    }
}
