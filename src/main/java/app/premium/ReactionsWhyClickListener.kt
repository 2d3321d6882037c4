/*
 * Swaps the reactions sheet for the explanation sheet. It shows the why-reactions sheet on the
 * activity's fragment manager, logs an explanation action and closes itself shortly after.
 */
package app.premium

import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.WhyReactionsBottomSheetDialogFragment

internal class ReactionsWhyClickListener(
    private val fragment: ReactionsBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        fragment.activity?.supportFragmentManager?.let { it ->
            WhyReactionsBottomSheetDialogFragment().show(
                it,
                "WhyReactionsBottomSheetDialogFragment"
            )
        }
        fragment.tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
            "Page", "Reaction sheet",
            "Action", "Explanation"
        )

        // Dismissal waits 100 ms on the clicked view's queue instead of happening at once. It also
        // runs when no sheet could be shown.
        v.postDelayed(fragment::dismiss, 100)
    }
}
