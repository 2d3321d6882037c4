/*
 * Binds one filter history chip: a left icon, a title, an optional rating with the user's picture,
 * chip colours for the checked state, and a click action. The shared helpers in FilterViewHolder
 * do the work. Each asks the SectionCallbacks for the checked state or score of the chip's filter
 * type and value, and keyValueStore supplies the profile picture shown with the rating.
 */
package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.discover.SectionCallbacks
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import bindings.FilterBinding
import app.explore.FilterChipHolder.FilterChipData
import com.soltator.wineexplorer.R

class FilterHistoryViewHolder(
    adapter: StableMultiAdapter,
    parent: ViewGroup,
    tracker: AnalyticsTracker,
    private val keyValueStore: KeyValueStore,
    val iHelper: SectionCallbacks
) : FilterViewHolder<FilterBinding>(
    tracker = tracker,
    adapter = adapter,
    binding = createBinding(parent)
) {

    /**
     * Every view is set again on each bind, so nothing from a previously bound chip remains when
     * the holder is recycled.
     */
    override fun bindItem(data: StableItem) {
        val filterItem = (data as FilterChipData)

        val countView = binding.imageViewLeft
        // countView is the left image view. bindIcon hides it unless the chip has an icon, a
        // checked/unchecked icon pair or a flag code.
        bindIcon(iHelper, countView, filterItem)

        val titleView = binding.title
        titleView.text = filterItem.title

        bindRating(
            iHelper,
            keyValueStore,
            filterItem.filterType,
            filterItem.value,
            binding.ratingContainer,
            binding.rating,
            binding.profilePic
        )

        // The subtitle view is null because this layout has none, so only the title and rating
        // text are recoloured.
        applyChipColors(
            iHelper,
            filterItem.filterType,
            filterItem.value,
            binding.container,
            titleView,
            null,
            binding.rating
        )

        // A new FilterClickAction is attached on each bind, so a click refers to the chip now
        // shown rather than one bound earlier.
        binding.root.setOnSingleClickListener(FilterClickAction(this, filterItem))
    }

    companion object {

        val layoutId = R.layout.explore_filter_history_item

        private fun createBinding(parent: ViewGroup): FilterBinding {
            // Each required view is looked up explicitly, and a missing one throws with its
            // resource name, so a wrong layout fails at inflation rather than on the first bind.
            // The LinearLayout root serves as both container and rootView.
            val rootView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as LinearLayout
            // The guideline is not bound, but the layout must contain it
            rootView.findViewById<Guideline>(R.id.guideline)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.guideline))
            val imageViewLeft = rootView.findViewById<ImageView>(R.id.image_view_left)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.image_view_left))
            val profilePic = rootView.findViewById<ImageView>(R.id.profile_pic)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.profile_pic))
            val rating = rootView.findViewById<TextView>(R.id.rating)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rating))
            val ratingContainer = rootView.findViewById<ConstraintLayout>(R.id.rating_container)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.rating_container))
            val title = rootView.findViewById<TextView>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
            return FilterBinding(
                container = rootView,
                rootView = rootView,
                imageViewLeft = imageViewLeft,
                profilePic = profilePic,
                rating = rating,
                ratingContainer = ratingContainer,
                title = title
            )
        }
    }
}
