/*
 * From the reaction sheet of premium insights, opens the user preference activity by class name.
 * It then logs a taste profile action under the reaction sheet page and closes the sheet.
 */
package app.premium

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.PremiumInsightsReactionBottomSheetDialogFragment

internal class ReactionPreferenceClickListener(
    private val fragment: PremiumInsightsReactionBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        // All three steps need an attached activity; with none, the tap does nothing, not even the
        // analytics event.
        if (fragment.activity != null) {
            val intent = Intent()
            intent.setClassName(
                fragment.activity!!,
                "com.soltator.elbevik.activities.UserPreferenceActivity"
            )
            fragment.activity!!.startActivity(intent)
            fragment.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
                "Page", "Reaction sheet",
                "Action", "Taste profile"
            )
            fragment.dismiss()
        }
    }
}
