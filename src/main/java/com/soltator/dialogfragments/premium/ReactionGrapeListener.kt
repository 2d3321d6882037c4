/*
 * Handles a debounced tap on the grape option of the reactions-reason sheet. It sends one grape
 * signal, keyed by the id held in the shared LongRef, and then records an analytics action. The
 * signal's polarity follows the sheet's reaction type. The ref is read at tap time, so whatever id
 * was last written into it is the one sent.
 */
package com.soltator.dialogfragments.premium

import android.view.View
import app.analytics.AnalyticsTracker
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import kotlin.jvm.internal.Ref
import app.di2.DebouncedClickListener

class ReactionGrapeListener(
    val sheet: ReactionsReasonBottomSheetDialogFragment,
    val grapeIdRef: Ref.LongRef
) : DebouncedClickListener() {
    override fun onSingleClick(view: View) {

        val grapeId = grapeIdRef.element
        grapeId.let { id ->
            val grapeSignal = if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) {
                SignalType.Name.UWP_GRAPE_TYPE_POS
            } else {
                SignalType.Name.UWP_GRAPE_TYPE_NEG
            }

            sheet.viewModel.sendSignal(SignalInput(type = grapeSignal, objectId = id))
        }

        // Track
        sheet.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
                "Page", if (sheet.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) "Positive reaction sheet" else "Negative reaction sheet",
                "Action", "Grape"
        )
    }
}
