/*
 * Handles the successful-merge banner alert. The positive action logs a See wines analytics event
 * and opens the wines list screen. Negative and cancel do nothing.
 */
package app.home2

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.callbacks5.ActionCallbacks
import app.viewmodels.BaseViewModel
import com.soltator.activities.MyWinesActivity
import com.soltator.activities.home.BaseHomeActivity

class HomeBannerMergeListener(val activity: BaseHomeActivity) : ActionCallbacks {
    override fun onNegative() {
    }

    override fun onCancel() {
    }

    override fun onPositive() {
        val home = activity
        home.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Banner", "Successful merge alert", "Action", "See wines")
        home.startActivity(Intent(home, MyWinesActivity::class.java))
    }
}
