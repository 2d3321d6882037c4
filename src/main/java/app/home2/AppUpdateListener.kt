/*
 * Reacts to a Play app-update check. When an update is available and the flexible update type is
 * allowed, it logs a banner-show analytics event. It then starts the flexible update flow from the
 * home activity. If the update intent cannot be sent, the error is caught and only printed, so the
 * activity keeps running with no update prompt.
 */
package app.home2

import android.content.IntentSender
import app.analytics.AnalyticsTracker
import app.viewmodels.BaseViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.soltator.activities.home.BaseHomeActivity

class AppUpdateListener(val activity: BaseHomeActivity) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        val home = activity
        val isUpdateAvailable = appUpdateInfo.updateAvailability() == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
        if (isUpdateAvailable && appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE))) {
            try {
                home.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.App_Banner_Show,
                    "Banner",
                    "Update Android app"
                )
                home.appUpdateManager.startUpdateFlow(appUpdateInfo, home, com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE))
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
