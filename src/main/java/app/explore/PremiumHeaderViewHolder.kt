/*
 * Shows a premium filter section heading, taking its text resource from the filter type of a
 * PremiumHeaderModel. The layout also carries a premium badge, which is checked for but not bound.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.AnalyticsTracker
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import bindings.PremiumHeaderBinding
import com.soltator.helpers.ExploreApi
import com.soltator.wineexplorer.R

class PremiumHeaderViewHolder(
    adapter: StableMultiAdapter,
    parent: ViewGroup,
    tracker: AnalyticsTracker
) : FilterViewHolder<PremiumHeaderBinding>(
    tracker = tracker,
    adapter = adapter,
    binding = createBinding(parent)
) {

    /**
     * Has the same fields as FilterModel, but bindItem casts to exactly this type, so any other
     * item throws.
     */
    class PremiumHeaderModel: FilterModel()

    override fun bindItem(data: StableItem) {
        (data as PremiumHeaderModel).apply {
            // filterType must be set before binding, or reading it throws.
            binding.heading.setText(ExploreApi.getLabelRes(filterType))
        }
    }

    companion object {

        val layoutId = R.layout.explore_filter_header_premium_item

        private fun createBinding(parent: ViewGroup): PremiumHeaderBinding {
            // The root must be a ConstraintLayout because it is cast when the binding is built,
            // and a missing heading or badge throws with its resource name.
            val rootView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            val heading = rootView.findViewById<TextView>(R.id.heading)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.heading))
            // The badge is not bound, but the layout must contain it
            rootView.findViewById<ImageView>(R.id.iv_premium_badge)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_premium_badge))
            return PremiumHeaderBinding(
                heading = heading,
                rootView = rootView as ConstraintLayout,
            )
        }
    }
}
