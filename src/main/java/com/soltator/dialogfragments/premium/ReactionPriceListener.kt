/*
 * Handles a debounced tap on the Price option. A positive sheet submits the wine's reaction
 * directly. Otherwise it opens a price-slider sheet on the host activity, dismisses the reasons
 * sheet and, a short delay later, calls switchTo on it. The Price action is logged in both cases.
 */
package com.soltator.dialogfragments.premium

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener

class ReactionPriceListener(
    val sheet: ReactionsReasonBottomSheetDialogFragment
) : DebouncedClickListener() {
    override fun onSingleClick(view: View) {


        if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) {
            sheet.submitWineReaction(sheet.wine.id)
        } else {
            // If the fragment is detached, activity is null and no slider is shown, but the
            // dismiss and the delayed switch below still run.
            sheet.activity?.supportFragmentManager?.let { fm ->
                // 1. create the price slider …
                val isPremium = sheet.isPremium
                val priceSheet = PriceSliderBottomSheetDialogFragment()
                priceSheet.arguments = Bundle().apply {
                    // The premium flag is read from the sheet at tap time and handed over as the
                    // slider's only argument.
                    putBoolean("IsPremiumKey", isPremium)
                }
                // 2. show it
                priceSheet.show(fm, "PriceSliderBottomSheetDialogFragment")
            }

            ReactionsReasonBottomSheetDialogFragment.dismissSheet(sheet)
            // switchTo runs 100 ms after the dismiss call, posted on the tapped view's message
            // queue, instead of in the same pass as the dismissal.
            view.postDelayed({
                sheet.switchTo()
            }, 100)

        }



        sheet.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
                "Page", if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet",
                "Action", "Price"
        )
    }
}
