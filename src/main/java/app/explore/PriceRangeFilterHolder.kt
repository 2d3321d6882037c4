/*
 * Edits the section's shared filter state from SectionCallbacks through a price RangeSlider and an
 * optional discounted-only switch. Each bind clears old slider listeners and reads the price range
 * from PriceRangeHelper. It sets the slider bounds, and sets the thumbs from the state's min and
 * max price converted by toSliderValue. Dragging only updates the label. Releasing a thumb writes
 * both prices back through fromSliderValue and calls onRefresh. The switch writes discountedOnly
 * and refreshes at once.
 */
package app.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.AnalyticsTracker
import app.discover.SectionCallbacks
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import com.google.android.material.slider.RangeSlider
import com.soltator.CoreApplication
import com.soltator.restmanager.vivinomodels.PriceRange
import com.soltator.wineexplorer.R
import app.databinding.PriceRangeFilterBinding
import app.model.offer.PriceRangeHelper
import app.locale.LocaleManager
import pricing.formatPrice
import pricing.fromSliderValue
import pricing.toSliderValue

class PriceRangeFilterHolder(adapter: StableMultiAdapter,
                             parent: ViewGroup,
                             tracker: AnalyticsTracker,
                             private val iHelper: SectionCallbacks) :
    FilterViewHolder<PriceRangeFilterBinding>(tracker, adapter,

        PriceRangeFilterBinding.bind(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))) {


    companion object {
        val layoutId = R.layout.explore_filter_price_range_item
    }

    /** The section whose filter state this holder edits. */
    val helper: SectionCallbacks get() = iHelper

    override fun bindItem(data: StableItem) {
        with(binding as PriceRangeFilterBinding) {
            // Holders are reused, so listeners from a previous bind are removed first. A stale
            // listener would otherwise also fire and commit an old range.
            rangeSlider.clearOnSliderTouchListeners()
            rangeSlider.clearOnChangeListeners()
            // With no price range, or no price_range inside it, the slider keeps its earlier
            // bounds and values and gets no listeners.
            PriceRangeHelper.getPriceRange(false)?.let { range ->
                range.price_range?.let { priceRange ->
                    rangeSlider.valueFrom = priceRange.minimum.toFloat()
                    // The bounds are the raw minimum and maximum while the thumbs go through
                    // toSliderValue, so converted values must fall inside these bounds for
                    // RangeSlider to accept them.
                    rangeSlider.valueTo = priceRange.maximum.toFloat()
                    rangeSlider.values = floatArrayOf(range.toSliderValue(iHelper.getSectionState().minPrice), range.toSliderValue(iHelper.getSectionState().maxPrice)).toList()
                    rangeSlider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                        override fun onStopTrackingTouch(slider: RangeSlider) {
                            // Only lifting a finger commits, so one drag causes a single refresh
                            // rather than one per step.
                            updateLabels(range, slider, true)
                        }

                        override fun onStartTrackingTouch(slider: RangeSlider) {}
                    })
                    rangeSlider.addOnChangeListener(RangeSlider.OnChangeListener { slider, _, _ ->
                        updateLabels(range, slider, false)
                    })
                    // The thumbs were set before the change listener was added, so the label is
                    // filled here explicitly.
                    updateLabels(range, rangeSlider, false)
                }
            }

            if(CoreApplication.instance.isFeatureEnabled()) {
                discountSwitch.visibility = View.VISIBLE
                // Detaching first keeps the programmatic restore of isChecked from writing back
                // and triggering onRefresh.
                discountSwitch.setOnCheckedChangeListener(null)
                discountSwitch.isChecked = iHelper.getSectionState().discountedOnly
                discountSwitch.setOnCheckedChangeListener { _, isChecked ->
                    iHelper.getSectionState().discountedOnly = isChecked
                    iHelper.onRefresh()
                }
            } else {
                discountSwitch.visibility = View.GONE
            }
        }
    }

    fun updateLabels(range: PriceRange, slider: RangeSlider, notifyListener: Boolean){
        // Index 0 is the lower thumb and index 1 the upper, and bind always supplies exactly two
        // values.
        val leftRange = range.fromSliderValue(slider.values[0] as Float)
        val rightRange = range.fromSliderValue(slider.values[1] as Float)
        with(binding as PriceRangeFilterBinding) {
            // Both ends are formatted with the range's currency and the current locale, then
            // joined by the x_dash_y string.
            priceRange.text = root.context.getString(R.string.x_dash_y, formatPrice(leftRange, range.currency, LocaleManager.getInstance().getLocale(), range), formatPrice(rightRange, range.currency, LocaleManager.getInstance().getLocale(), range))
        }
        // Only the touch-release path passes true, and it writes both prices before the single
        // onRefresh.
        if(notifyListener){
            with(iHelper){
                getSectionState().minPrice = leftRange
                getSectionState().maxPrice = rightRange
                onRefresh()
            }
        }
    }

    /**
     * Carries no data, since the holder reads everything from PriceRangeHelper and the section
     * state.
     */
    class PriceRangeFilterData() : FilterModel()

}
