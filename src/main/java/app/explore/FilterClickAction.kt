/*
 * Handles a tap on a filter chip by changing the section state according to the chip's filter type
 * and then asking the helper to react. A TYPE chip raises a confirmation dialog while any of the
 * five ranges is set. A RATING chip toggles the rating, a PRICE chip toggles the rating-count
 * bounds, and a TASTE chip toggles one range picked by the dimension's ordinal. All other types,
 * and a TYPE chip with no range set, go to onFacetChanged with the chip's value, title and facet.
 * Each branch ends in a different helper call, so the refresh that follows depends on the type.
 */
package app.explore

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.feed2.DismissClickListener
import app.useranalysis.FilterType
import com.soltator.databasemanager.othermodels.StructureDimension
import com.soltator.models.PairF
import com.soltator.wineexplorer.R
import bindings.FilterBinding

/**
 * Being a (View) -> Unit, an instance can be passed wherever a click lambda is expected.
 */
class FilterClickAction(
    private val owner: FilterHistoryViewHolder,
    private val filter: FilterChipHolder.FilterChipData
) : (View) -> Unit {
    override fun invoke(v: View) {
        val holder = owner
        val helper = holder.iHelper
        holder.getBindingAdapterPosition()
        val filters = helper.getSectionState()
        val chip = filter
        val filterType = chip.filterType
        // With any range set, this branch changes no state itself and leaves the outcome to the
        // dialog's buttons. With all five ranges null, the chip falls through to the final else.
        if (FilterType.TYPE == filterType &&
            !(
                filters.priceRange == null &&
                filters.ratingRange == null &&
                filters.abvRange == null &&
                filters.sweetnessRange == null &&
                filters.acidityRange == null
            )
        ) {
            val builder = AlertDialog.Builder((holder.binding as FilterBinding).root.context)
            builder.setTitle(R.string.taste_filter_warning_title)
            builder.setMessage(R.string.taste_filter_warning_message)
            val withCancel = builder.setNegativeButton(android.R.string.cancel, DismissClickListener(2))
            val continueListener = com.stripe.android.camera.e_2(helper, 5)
            val withContinue = withCancel.setPositiveButton(R.string.continue_button, continueListener)
            // Cancelable, so back or a tap outside dismisses the dialog without applying the chip.
            withContinue.setCancelable(true)
            withContinue.show()
        } else if (FilterType.RATING == filterType) {
            // Toggle between the default 3.8 rating and the chip's own value
            val rating = filters.rating
            // Example: with rating 3.8 and a chip value of 4.5f, a tap sets 4.5 and the next tap
            // restores 3.8. A non-Float chip value leaves 3.8 in place, yet onFilterValueChanged
            // still runs.
            if (rating != 3.8f) {
                filters.rating = 3.8f
            } else {
                val value = chip.value
                if (value is Float) {
                    filters.rating = value
                }
            }
            helper.onFilterValueChanged()
        } else if (FilterType.PRICE == filterType) {
            val minCount = filters.minRatingCount
            val minPrice = filters.minPrice
            // Example: min and max counts of 0 and 500 that equal minPrice and maxPrice, with a
            // chip pair of (100, 300), become 100 and 300; the next tap sees a mismatch and puts
            // back 0 and 500. A pair element that is not a Number throws ClassCastException.
            if (minCount == minPrice && filters.maxRatingCount == filters.maxPrice) {
                val range = chip.value
                if (range is Pair<*, *>) {
                    filters.minRatingCount = (range.first as Number).toFloat()
                    filters.maxRatingCount = (range.second as Number).toFloat()
                }
            } else {
                filters.minRatingCount = minPrice
                filters.maxRatingCount = filters.maxPrice
            }
            helper.onClearRequested()
        } else if (FilterType.TASTE == filterType) {
            // A value that is not a Pair makes taste null and skips the toggle, but onLoadMore
            // still runs.
            val taste = chip.value as? Pair<*, *>
            if (taste != null) {
                val dimension = taste.first as StructureDimension
                val range = taste.second
                // The first element must be a StructureDimension or the cast throws. Ordinal 0
                // picks abvRange, 1 acidityRange, 2 sweetnessRange, 3 priceRange and 4
                // ratingRange; any other ordinal changes nothing. A set range is cleared, and an
                // unset one takes the chip's second element, which must be a PairF.
                when (dimension.ordinal) {
                    0 -> {
                        if (filters.abvRange != null) {
                            filters.abvRange = null
                        } else {
                            filters.abvRange = range as PairF
                        }
                    }

                    1 -> {
                        if (filters.acidityRange != null) {
                            filters.acidityRange = null
                        } else {
                            filters.acidityRange = range as PairF
                        }
                    }

                    2 -> {
                        if (filters.sweetnessRange != null) {
                            filters.sweetnessRange = null
                        } else {
                            filters.sweetnessRange = range as PairF
                        }
                    }

                    3 -> {
                        if (filters.priceRange != null) {
                            filters.priceRange = null
                        } else {
                            filters.priceRange = range as PairF
                        }
                    }

                    4 -> {
                        if (filters.ratingRange != null) {
                            filters.ratingRange = null
                        } else {
                            filters.ratingRange = range as PairF
                        }
                    }
                }
            }
            helper.onLoadMore()
        } else {
            // Every remaining type hands the chip's own fields to the helper unchanged.
            helper.onFacetChanged(chip.filterType, chip.value, chip.title, chip.facet)
        }
    }
}
