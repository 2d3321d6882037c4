package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.soltator.views.SpannableTextView

/** The recent_scan_empty_item layout: a picture above a one-line explanation. */
class RecentScanEmptyBinding(
    val rootView: RelativeLayout,
    val image: ImageView,
    val title: SpannableTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
