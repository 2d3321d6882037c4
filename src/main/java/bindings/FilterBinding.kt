package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Holds the id-bearing views of the explore_filter_history_item layout. The row itself is the
 * container that gets the chip background.
 */
class FilterBinding(
    val container: LinearLayout,
    val rootView: LinearLayout,
    val imageViewLeft: ImageView,
    val profilePic: ImageView,
    val rating: TextView,
    val ratingContainer: ConstraintLayout,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
