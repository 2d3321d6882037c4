/*
 * Handles the positive tap on the premium insights reaction sheet: it opens the positive reason
 * sheet, logs an analytics event, then closes the host sheet at once.
 */
package com.soltator.dialogfragments.premium

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import com.soltator.databasemanager.vivinomodels.Vintage
import app.di2.DebouncedClickListener

class PremiumInsightsPositiveClickListener(
    private val fragment: PremiumInsightsReactionBottomSheetDialogFragment,
    private val vintage: Vintage
) : DebouncedClickListener() {

    override fun onSingleClick(v: View?) {
        // If the fragment is detached from its activity the reason sheet is skipped, while
        // tracking and dismissal still happen.
        fragment.activity?.supportFragmentManager?.run {
            // An absent "price_id" is read as 0, not null; only missing arguments give null.
            ReactionsReasonBottomSheetDialogFragment.newInstance(
                vintage.id,
                fragment.arguments?.getLong("price_id"),
                fragment.arguments?.getString("UUID"),
                ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE,
                true
            ).show(this, "ReactionsReasonBottomSheetDialogFragment")
        }
        fragment.tracker.trackEvent(
            AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
            "Page",
            "Reaction sheet",
            "Action",
            "Positive reaction"
        )
        fragment.dismiss()
    }
}
