/*
 * Shows a minimum-rating slider for a section's filters. Binding seeds the slider from the section
 * state held by iHelper and attaches listeners. While dragging, the change listener only refreshes
 * the displayed number and tints. When the drag ends, RatingSliderTouchListener calls updateUi
 * with applyFilter true, which stores the rounded rating in the section state and asks for a
 * refresh.
 */
package app.explore

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.AnalyticsTracker
import app.databinding.ExploreRatingSliderBinding
import app.discover.SectionCallbacks
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.google.android.material.slider.Slider
import com.soltator.wineexplorer.R
import java.util.Locale

class ExploreRatingSliderViewHolder(adapter: StableMultiAdapter, parent: ViewGroup, tracker: AnalyticsTracker,
                            private val iHelper: SectionCallbacks
) : FilterViewHolder<ExploreRatingSliderBinding>(tracker, adapter,
    inflateBinding(
        parent
    )
) {

    override fun bindItem(data: StableItem) {
        val data = data as RatingSliderModel
        // Old listeners are removed first because the holder is recycled. Setting value below
        // would otherwise fire them, and each bind would add another pair.
        binding.slider.clearOnSliderTouchListeners()
        binding.slider.run {
            clearOnChangeListeners()
            value = iHelper.getSectionState().minRating.roundToOneDecimal()
            addOnSliderTouchListener(RatingSliderTouchListener(this@ExploreRatingSliderViewHolder))
            addOnChangeListener(Slider.OnChangeListener { slider, _, _ -> updateUi(slider, false) })
        }

        // This is called directly because the value was set before the change listener existed, so
        // the text and tints would otherwise not match it.
        updateUi(binding.slider,false)
    }

    fun updateUi(slider: Slider, applyFilter: Boolean) {
        val rounded = slider.value.roundToOneDecimal()
        binding.rating.text = rounded.toString()
        // Pick the tint from the gradient bitmap according to the rating
        val pixelX = (slider.value / 4.9f * 255).toInt()
        val tint = ColorStateList.valueOf(gradientBitmap.getPixel(pixelX, 0))
        binding.ratingStar.imageTintList = tint
        slider.thumbTintList = tint
        slider.trackActiveTintList = tint
        // Only the end of a drag passes true, so the filter is written and refreshed once per
        // gesture rather than on every move.
        if (applyFilter) {
            iHelper.getSectionState().minRating = rounded
            iHelper.onRefresh()
        }
    }

    val gradientBitmap = BitmapFactory.decodeResource(binding.root.context.resources, R.drawable.ranks_color_gradient_compressed)

    class RatingSliderModel : FilterModel()
    companion object{
        @LayoutRes
        val sliderLayoutId: Int = R.layout.explore_filter_rating_slider_item
        // Formats with Locale.US so the decimal separator is a dot that toFloat can parse; for
        // example, 3.46 becomes "3.5" and then 3.5f.
        fun Float.roundToOneDecimal(): Float = String.format(Locale.US, "%.1f", this).toFloat()
        private fun inflateBinding(parent: ViewGroup): ExploreRatingSliderBinding {
            val root = LayoutInflater.from(parent.context).inflate(
                sliderLayoutId,
                parent, false
            )

            // missingId tracks the view being looked up, so the exception names the first of
            // heading, rating, rating_star or slider that is absent. heading is only checked and
            // is not kept in the binding.
            var missingId = R.id.heading
            if (root.findViewById<TextView>(missingId) != null) {
                missingId = R.id.rating
                val rating: TextView? = root.findViewById(missingId)
                if (rating != null) {
                    missingId = R.id.rating_star
                    val ratingStar: ImageView? = root.findViewById(missingId)
                    if (ratingStar != null) {
                        missingId = R.id.slider
                        val slider: Slider? = root.findViewById(missingId)
                        if (slider != null) {
                            return ExploreRatingSliderBinding(
                                root as ConstraintLayout,
                                rating,
                                ratingStar,
                                slider
                            )
                        }
                    }
                }
            }
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

}
