/*
 * Commits the rating filter only when a slider drag ends, via updateUi with applyFilter true.
 */
package app.explore

import com.google.android.material.slider.Slider

class RatingSliderTouchListener(private val ratingHolder: ExploreRatingSliderViewHolder) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
    }

    override fun onStopTrackingTouch(slider: Slider) {
        ratingHolder.updateUi(slider, true)
    }

}
