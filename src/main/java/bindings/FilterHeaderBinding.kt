package bindings

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The explore_filter_header_item layout: a single TextView that is its own root. */
class FilterHeaderBinding(
    val text: TextView,
    val rootView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
