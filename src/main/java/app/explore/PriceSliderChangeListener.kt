/*
 * Forwards each slider value change to the holder's updateUi, ignoring value and fromUser.
 */
package app.explore

import com.google.android.material.slider.Slider

class PriceSliderChangeListener(val holder: ExploreRatingSliderViewHolder) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        holder.updateUi(slider, false)
    }
}
