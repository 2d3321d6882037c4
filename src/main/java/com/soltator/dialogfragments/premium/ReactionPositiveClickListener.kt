/*
 * Handles the show-more button on the reactions sheet: it opens the positive reason sheet, logs a
 * reactions event, and closes the host after a 100 ms delay.
 */
package com.soltator.dialogfragments.premium

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import com.soltator.databasemanager.vivinomodels.Vintage
import app.di2.DebouncedClickListener

class ReactionPositiveClickListener(
    private val fragment: ReactionsBottomSheetDialogFragment,
    private val vintage: Vintage,
) : DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        fragment.activity?.supportFragmentManager?.run {
            // A host created without a priceId has no "price_id" key, so getLong yields 0 here;
            // the UUID is null in the same case.
            ReactionsReasonBottomSheetDialogFragment.newInstance(
                vintage.id,
                fragment.arguments?.getLong("price_id"),
                fragment.arguments?.getString("UUID"),
                ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE,
                false
            ).show(this, "ReactionsReasonBottomSheetDialogFragment")
        }
        fragment.tracker.trackEvent(
            AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
            "Page",
            "Reaction sheet",
            "Action",
            "Positive reaction"
        )
        // The delayed dismissal runs after this handler returns, not inside it.
        v.postDelayed({
            fragment.dismiss()
        }, 100L)
    }
}
