/*
 * Opens the user preference activity from the reactions sheet. It then logs a taste profile action
 * under the premium reactions event and dismisses the sheet.
 */
package app.premium

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment

internal class ReactionsPreferenceClickListener(
    private val fragment: ReactionsBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View) {
        // The whole handler is skipped, analytics included, when the fragment has no activity.
        if (fragment.activity != null) {
            val intent = Intent()
            intent.setClassName(
                fragment.activity!!,
                "com.soltator.elbevik.activities.UserPreferenceActivity"
            )
            fragment.activity!!.startActivity(intent)
            // The labels match the insights reaction sheet listener, but the event logged is the
            // reactions event.
            fragment.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ACTION,
                "Page", "Reaction sheet",
                "Action", "Taste profile"
            )
            fragment.dismiss()
        }
    }
}
