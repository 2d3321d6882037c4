/*
 * Opens the user preference screen from the premium insights sheet, naming the activity class by
 * string. It then closes the sheet and logs a taste profile action.
 */
package app.premium

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment

internal class PreferenceClickListener(
    private val fragment: PremiumInsightsBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        if (fragment.activity != null) {
            val intent = Intent()
            intent.setClassName(
                fragment.activity!!,
                "com.soltator.elbevik.activities.UserPreferenceActivity"
            )
            fragment.activity!!.startActivity(intent)
            fragment.dismiss()
        }
        // This event is logged even when no activity is attached and nothing was opened.
        fragment.tracker.trackEvent(
            AnalyticsTracker.AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
            "Page", "Insights sheet",
            "Action", "Taste profile"
        )
    }
}
