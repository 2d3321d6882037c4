/*
 * Handles a debounced tap on the Other option, which acts by reaction direction. A positive sheet
 * submits the wine's reaction through the sheet; any other sheet sends a negative wine signal for
 * the same wine id. Both paths then log the same analytics action, labelled Other.
 */
package com.soltator.dialogfragments.premium

import android.view.View
import app.analytics.AnalyticsTracker
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import app.di2.DebouncedClickListener

// Unified Other listener
class ReactionOtherListener(val sheet: ReactionsReasonBottomSheetDialogFragment) :
    DebouncedClickListener() {
    override fun onSingleClick(view: View) {

        if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) {
            sheet.submitWineReaction(sheet.wine.id)
        } else {
            // Wine Other signal
            sheet.viewModel.sendSignal(
                SignalInput(
                    type = SignalType.Name.UWP_WINE_NEG,
                    objectId = sheet.wine.id
                )
            )
        }

        // Tracking runs after either branch and does not depend on what that branch did, so every
        // tap is logged once.
        sheet.tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
            "Page", if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet",
            "Action", "Other"
        )
    }
}
