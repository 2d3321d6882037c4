package app.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The recent_scan_shimmer_view layout shown while a scan loads. Its root also carries the row's
 * background.
 */
class RecentScanShimmerBinding(
    val rootView: ConstraintLayout,
    val shimmerImage: ImageView,
    val viewBackground: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
