/*
 * Watches the insights bottom sheet's state. Once the sheet is swiped to the hidden state, it logs
 * a dismiss analytics event and closes the owning dialog fragment. Slide progress is ignored.
 */
package app.premium

import android.view.View
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment

class InsightsSheetCallback(
    private val fragment: PremiumInsightsBottomSheetDialogFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // States other than the one matched below fall through with no effect.
        when (newState) {
            // BottomSheetBehavior.STATE_HIDDEN
            5 -> {
                fragment.tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
                    "Page", "Insights sheet",
                    "Action", "Dismiss"
                )
                fragment.dismiss()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
