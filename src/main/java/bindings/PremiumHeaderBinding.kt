package bindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The explore_filter_header_premium_item layout: a heading beside the premium badge. */
class PremiumHeaderBinding(
    val heading: TextView,
    val rootView: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
