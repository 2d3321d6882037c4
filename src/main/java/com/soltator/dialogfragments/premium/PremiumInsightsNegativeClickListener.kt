/*
 * Handles the negative tap on the premium insights reaction sheet: it opens the negative reason
 * sheet, logs an analytics event, then closes the host sheet at once.
 */
package com.soltator.dialogfragments.premium

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import com.soltator.databasemanager.vivinomodels.Vintage
import app.di2.DebouncedClickListener

class PremiumInsightsNegativeClickListener(
    private val fragment: PremiumInsightsReactionBottomSheetDialogFragment,
    private val vintage: Vintage
) : DebouncedClickListener() {

    override fun onSingleClick(v: View?) {
        // With no attached activity nothing opens, but the tracking and dismissal below still run.
        fragment.activity?.supportFragmentManager?.run {
            // A missing "price_id" arrives as 0 rather than null; null comes only when the host
            // has no arguments at all.
            ReactionsReasonBottomSheetDialogFragment.newInstance(
                vintage.id,
                fragment.arguments?.getLong("price_id"),
                fragment.arguments?.getString("UUID"),
                ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.NEGATIVE,
                true
            ).show(this, "ReactionsReasonBottomSheetDialogFragment")
        }
        fragment.tracker.trackEvent(
            AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
            "Page",
            "Reaction sheet",
            "Action",
            "Negative reaction"
        )
        fragment.dismiss()
    }
}
