/*
 * Handles a menu item tap for one of two screens, chosen by menuAction. Action 0 clears the
 * override tweaks and redraws their list. Any other value logs an analytics event and then starts
 * another activity.
 */
package app.callbacks2

import android.content.Intent
import android.view.MenuItem
import app.analytics.AnalyticsTracker
import com.soltator.activities.BaseActivity
import com.soltator.activities.OverrideTweaksActivity
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2

class ActivityMenuClickListener(@JvmField val activity: BaseActivity, @JvmField val menuAction: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (menuAction) {
            0 -> {
                // Both branches cast activity without a check, so the listener must be built with
                // the activity type that its menuAction expects.
                val activity: OverrideTweaksActivity = activity as OverrideTweaksActivity
                activity.tweaksUseCase.setOverrides(HashMap())
                // The overrides are first replaced with an empty map, and then every row from 0 to
                // itemCount is redrawn.
                activity.overrideTweaksAdapter.notifyItemRangeChanged(
                    0,
                    activity.overrideTweaksAdapter.itemCount
                )
                true
            }

            else -> {
                val activity = activity as WineClubSubscriptionManagementActivity2
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                    "Club ID", activity.clubId, "Type", "Subscription management", "Action", "FAQ"
                )
                // The target activity is named by a class string, so it is only resolved when
                // startActivity runs.
                Intent().apply {
                    setClassName(activity, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl")
                }.also {
                    activity.startActivity(it)
                }
                true
            }
        }
    }

}
