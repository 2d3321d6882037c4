/*
 * Shows a plain text heading for a filter group, taking its string resource from the filter type
 * of a FilterHeaderModel.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.api.AnalyticsTracker
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import bindings.FilterHeaderBinding
import com.soltator.helpers.ExploreApi
import com.soltator.wineexplorer.R

class FilterHeaderViewHolder(
    adapter: StableMultiAdapter,
    parent: ViewGroup,
    tracker: AnalyticsTracker
) : FilterViewHolder<FilterHeaderBinding>(
    tracker = tracker,
    adapter = adapter,
    binding = createBinding(parent)
) {

    /**
     * Adds nothing to FilterModel, but bindItem casts to exactly this type, and filterType must be
     * set before binding or reading it throws.
     */
    class FilterHeaderModel: FilterModel()

    override fun bindItem(data: StableItem) {
        (data as FilterHeaderModel).apply {
            binding.text.setText(ExploreApi.getLabelRes(filterType))
        }
    }

    companion object {

        val layoutId = R.layout.explore_filter_header_item

        private fun createBinding(parent: ViewGroup): FilterHeaderBinding {
            // The layout's root is itself the TextView, so the same view serves as both text and
            // rootView, and any other root type fails the cast.
            val rootView = (LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                ?: throw NullPointerException("rootView")) as TextView
            return FilterHeaderBinding(
                text = rootView,
                rootView = rootView
            )
        }
    }
}
