/*
 * Watches the cellar entry sheet's state and reacts only to the hidden state, which closes the
 * whole screen. Sliding and every other state are ignored.
 */
package app.dialogs

import android.view.View
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment

/**
 * Bottom sheet dismiss-on-hide callback.
 * Tracks analytics and dismisses the sheet when it is hidden.
 */
class CellarBottomSheetCallback(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging, settling, collapsed and expanded states fall through with no effect.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            // The dismiss event is logged before the fragment is dismissed.
            fragment.analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.CELLAR_ENTRY_ACTION,
                "Action",
                "Dismiss cellar entry screen"
            )
            fragment.dismiss()
        }
    }

    /**
     * Only the final state matters here, so slide offsets are unused.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
