/*
 * Logs a wine action, then opens the vintage details screen for the wine shown in the reactions
 * sheet. The sheet itself is left open.
 */
package app.premium

import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment
import com.soltator.helpers.VintageDetailsIntentBuilder

internal class ReactionsRatingClickListener(
    private val fragment: ReactionsBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(view: View) {
        fragment.tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
            "Page", "Reaction sheet",
            "Action", "Wine"
        )

        val vintageId = fragment.vintageId?.toLong()
        // With no vintage id, only the event is logged and no screen opens.
        if (vintageId != null) {
            val launcher = VintageDetailsIntentBuilder(fragment.activity)
            launcher.setVintageId(vintageId)
            launcher.launch()
        }
    }
}
