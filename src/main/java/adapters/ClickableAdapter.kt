package adapters

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.feed2.StableMultiAdapter
import camera.recentscans.WineResultHeaderViewHolder

/**
 * The small rows inside a wine list result card (ratings, my rating, match for you). Every row
 * is as wide as the card allows; a tap on any row goes to listener.
 */
class ClickableAdapter(
    private val itemWidth: Int,
    private val useMatchCircle: Boolean,
    private val listener: OnClickListener,
) : StableMultiAdapter() {

    interface OnClickListener {
        fun onClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<out StableItem, out ViewBinding> =
        when (viewType) {
            WineResultHeaderViewHolder.layoutRes -> WineResultHeaderViewHolder(this, parent, itemWidth, useMatchCircle, listener)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
}
