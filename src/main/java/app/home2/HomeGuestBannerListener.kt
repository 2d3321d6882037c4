/*
 * Handles the three buttons of the guest account alert and logs each one with its own Action
 * label. Positive opens the guest sign-up screen. Negative only logs a dismissal. Cancel logs Tell
 * me more and opens the screen that explains why to create an account.
 */
package app.home2

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.callbacks5.ActionCallbacks
import app.viewmodels.BaseViewModel
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.activities.WhyCreateAccountActivity
import com.soltator.activities.home.BaseHomeActivity

class HomeGuestBannerListener(val activity: BaseHomeActivity) : ActionCallbacks {
    override fun onPositive() {
        val home = activity
        home.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Create an account")
        val target = Intent(home, GuestUserSiSuActivity::class.java)
        // Flags the sign-up screen to run its anonymous-user flow.
        target.putExtra("IS_ANONYMOUS_USER_SISU", true)
        home.startActivity(target)
    }

    override fun onNegative() {
        activity.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Dismiss")
    }

    override fun onCancel() {
        val home = activity
        home.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "Guest account alert", "Action", "Tell me more")
        home.startActivity(Intent(home, WhyCreateAccountActivity::class.java))
    }
}
