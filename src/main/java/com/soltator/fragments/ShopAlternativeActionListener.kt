/*
 * Handles the three actions of the shop alternatives list for its fragment. Each action first
 * tracks the vintage with an action label and its position. Then, when the vintage has an id, it
 * opens either a quantity picker for buying or the vintage details screen.
 */
package com.soltator.fragments

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.restmanager.vivinomodels.MatchedVintage

class ShopAlternativeActionListener(private val fragment: ShopAlternativeBottomSheetFragment) : ShopAlternativeBottomSheetFragment.ShopAlternativeAdapter.ActionListener {

    override fun buy(vintage: MatchedVintage, position: Int) {
        fragment.trackMatchedVintages(listOf(vintage), AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Buy", position)
        vintage.vintage?.id?.let { vintageId ->
            QuantityPickerBuilder(fragment.activity).apply {
                this.vintageId = vintageId
                // The vintage id and the requested vintage id are both set to the alternative's
                // own id.
                this.requestedVintageId = vintageId
                BuyingOptionsSource.BUYING_OPTIONS
                sourceString = "Shop Alternatives"
                show()
            }
        }
    }

    override fun openWine(vintage: MatchedVintage, position: Int) {
        fragment.trackMatchedVintages(listOf(vintage), AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Open wine", position)
        // Tracking happens even when nothing opens. A missing id, or a fragment with no activity,
        // skips the launch.
        vintage.vintage?.id?.let { vintageId ->
            fragment.activity?.let { context ->
                VintageDetailsIntentBuilder(context)
                    .apply { setVintageId(vintageId) }
                    .launch()
            }
        }
    }

    /**
     * Behaves the same as openWine, including the same "Open wine" tracking label.
     */
    override fun openWineFallback(vintage: MatchedVintage, position: Int) {
        fragment.trackMatchedVintages(listOf(vintage), AnalyticsEvent.ALTERNATIVE_WINE_DIALOG_ACTION, "Open wine", position)
        vintage.vintage?.id?.let { vintageId ->
            fragment.activity?.let { context ->
                VintageDetailsIntentBuilder(context)
                    .apply { setVintageId(vintageId) }
                    .launch()
            }
        }
    }
}
