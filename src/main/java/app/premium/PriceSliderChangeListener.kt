/*
 * Relays range slider movement to one of two owners, chosen by kind. The price slider sheet
 * retitles itself and stores the new limits, while a price range filter holder refreshes its
 * labels.
 */
package app.premium

import pricing.fromSliderValue
import com.google.android.material.slider.RangeSlider
import com.soltator.dialogfragments.premium.PriceSliderBottomSheetDialogFragment
import com.soltator.restmanager.vivinomodels.PriceRange
import app.explore.PriceRangeFilterHolder

class PriceSliderChangeListener(private val owner: Any, private val range: PriceRange, private val kind: Int) :
    RangeSlider.OnChangeListener {
    /**
     * The value and fromUser arguments are ignored, so programmatic slider changes update the
     * owner too.
     */
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        onSlidersChanged(slider)
    }

    fun onSlidersChanged(slider: RangeSlider) {
        when (kind) {
            // When kind is 0, the owner must be a price slider sheet and the slider must hold at
            // least two values.
            0 -> (owner as PriceSliderBottomSheetDialogFragment).let {
                val currentValue = range.fromSliderValue(slider.values[0])
                val currentValue2 = range.fromSliderValue(slider.values[1])
                it.updateTitle(currentValue, currentValue2, range)
                it.priceRange.price_range.minimum = range.fromSliderValue(slider.values[0]).toInt()
                it.priceRange.price_range.maximum = range.fromSliderValue(slider.values[1]).toInt()
            }
            else -> (owner as PriceRangeFilterHolder).let {
                it.updateLabels(range, slider, false)
            }
        }
    }
}
