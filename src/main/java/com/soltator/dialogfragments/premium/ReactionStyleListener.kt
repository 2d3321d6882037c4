/*
 * Handles a debounced tap on the style option. It takes the wine's style id and sends a
 * regional-style signal whose polarity follows the sheet's reaction type. It then logs the Style
 * action.
 */
package com.soltator.dialogfragments.premium

import android.view.View
import app.analytics.AnalyticsTracker
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import app.di2.DebouncedClickListener

class ReactionStyleListener(
    val sheet: ReactionsReasonBottomSheetDialogFragment
) : DebouncedClickListener() {
    override fun onSingleClick(view: View) {

        // The id comes from the sheet's wine at tap time. toLong gives the Long form, the same
        // kind the grape listener passes as objectId.
        val regionalStyleId = sheet.wine.wineStyle.id.toLong()

        regionalStyleId.let { id ->
                    val regionalStyleSignal = if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) {
                        SignalType.Name.UWP_REGIONAL_STYLE_POS
                    } else {
                        SignalType.Name.UWP_REGIONAL_STYLE_NEG
                    }
                    sheet.viewModel.sendSignal(SignalInput(type = regionalStyleSignal, objectId = id))
        }

        // Track
        sheet.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
                "Page", if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet",
                "Action", "Style"
        )
    }
}
