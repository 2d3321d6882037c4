/*
 * Base holder for filter rows, with shared helpers that read a filter's state from
 * SectionCallbacks. applyChipColors and bindIcon use the checked state, and bindRating uses the
 * score. FilterModel is the row model, holding a filter type and one key string that several
 * property names alias. Subclasses inflate their own binding and call these helpers from bindItem.
 */
package app.explore

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.discover.SectionCallbacks
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.useranalysis.FilterType
import app.explore.FilterChipHolder.FilterChipData
import androidx.core.content.ContextCompat
import com.soltator.views.PicassoHelper
import com.soltator.views.ReviewViewHelper
import com.soltator.views.ViewUtils
import com.soltator.wineexplorer.R
import com.squareup.picasso.Picasso
import util.IdGenerator

/**
 * The binding is kept with its concrete type T, so no cast is needed.
 */
abstract class FilterViewHolder<T : ViewBinding>(
    val tracker: AnalyticsTracker,
    adapter: StableMultiAdapter,
    binding: T
) : StableMultiAdapter.MultiViewHolder<StableItem, T>(adapter, binding) {

    open class FilterModel : StableItem {
        override val itemId = IdGenerator.shared.nextId()
        /**
         * Both lateinit fields must be set before any accessor below is read, or an
         * UninitializedPropertyAccessException is thrown.
         */
        lateinit var filterType: FilterType
        lateinit var selectedValue: String

        /**
         * setKey, uniqueId and selectedId all write selectedValue, so the last write through any
         * of them wins. type likewise aliases filterType.
         */
        fun setKey(key: String) {
            selectedValue = key
        }

        var type: FilterType
            get() = filterType
            set(value) {
                filterType = value
            }

        /** The row key (see setKey), read and written under these names by the view models. */
        var uniqueId: String
            get() = selectedValue
            set(value) {
                selectedValue = value
            }

        var selectedId: String
            get() = selectedValue
            set(value) {
                selectedValue = value
            }
    }

    fun applyChipColors(
        iHelper: SectionCallbacks,
        filterType: FilterType,
        value: Any?,
        container: ViewGroup,
        labelView: TextView,
        subTitleView: TextView?,
        ratingView: TextView
    ) {

        // Selected chips get the selected background and glass_bright text, and others get the
        // plain background and smoke_light text. The subtitle is recoloured only when one is
        // passed.
        val isItemChecked = iHelper.isItemChecked(filterType, value)

        if (isItemChecked) {
            container.setBackgroundResource(R.drawable.filter_chip_selected_background)
            labelView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.glass_bright))
            subTitleView?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.glass_bright))
            ratingView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.glass_bright))
        } else {
            container.setBackgroundResource(R.drawable.filter_chip_background)
            labelView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.smoke_light))
            subTitleView?.setTextColor(ContextCompat.getColor(binding.root.context, R.color.smoke_light))
            ratingView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.smoke_light))
        }
    }

    fun bindIcon(iHelper: SectionCallbacks, imageView: ImageView, model: FilterChipData) {
        // Prefer an explicit drawable, then the checked/unchecked icon pair, then a country flag
        imageView.isGone = true
        // The view is hidden first, so a chip with none of the three sources leaves it gone
        // instead of showing the previous chip's image.
        if (model.icon != null) {
            imageView.setImageDrawable(model.icon)
            imageView.isVisible = true
        } else if (model.count != null && model.minCount != null) {
            model.apply {
                val value =
                    iHelper.isItemChecked(model.filterType, model.value)
                // Both resources were checked for null above. A checked chip shows minCount, and
                // an unchecked chip shows count.
                imageView.setImageResource(if (value) minCount!! else count!!)
                imageView.isVisible = true
            }
        } else {
            model.apply {
                // subtitle is treated as a country code to pick the flag drawable.
                subtitle?.also {
                    imageView.setImageDrawable(
                        ViewUtils.getCountryFlagDrawable(
                            binding.root.context,
                            it
                        )
                    )
                    imageView.isVisible = true
                }
            }
        }
    }

    companion object {
        /**
         * A non-null score shows the container with formatted rating text and the user's picture
         * beside it, while a null score hides the whole container.
         */
        fun bindRating(
            iHelper: SectionCallbacks,
            keyValueStore: KeyValueStore,
            filterType: FilterType,
            value: Any?,
            ratingContainer: ConstraintLayout,
            ratingView: TextView,
            ratingIcon: ImageView
        ) {

            val rating = iHelper.getItemScore(filterType, value)

            if (rating != null) {
                ratingContainer.isVisible = true
                ReviewViewHelper.setRatingTextAndIcon(ratingView, rating.toFloat())

                // Profile picture of the current user next to the rating
                val requestCreator = Picasso.get().load(keyValueStore.getString("pref_key_logo", null))
                // The image is sized to the view and centre-cropped, shows the user placeholder
                // while loading and gets the profile transformation applied. into then starts the
                // load with no callback.
                requestCreator.fit()
                requestCreator.centerCrop()
                requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage())
                requestCreator.transform(PicassoHelper.profileImageTransformation)
                requestCreator.into(ratingIcon, null)
            } else {
                ratingContainer.isVisible = false
            }
        }
    }
}
