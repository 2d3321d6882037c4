package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The winelist_menu_item layout: one tappable row whose title carries its icon. */
class MenuItemBinding(
    val rootView: FrameLayout,
    val container: FrameLayout,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
