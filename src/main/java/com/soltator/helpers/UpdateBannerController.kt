package com.soltator.helpers

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import com.google.android.play.core.appupdate.AppUpdateManager
import com.soltator.dialogfragments.NetPromoterDialogFragment
import dialogs.CreatePasswordDialog
import dialogs.GuestAccountAlertDialog
import dialogs.MergeSuccessDialog
import soltator.web.app.R

/**
 * Holds the dialogs and banners the home screen shows over its content (app update, net promoter
 * prompt, sign-in and account-merge popups, guest alert), so that it can tell whether any of them
 * is on screen.
 */
class UpdateBannerController(val activity: Activity, val tracker: AnalyticsTracker) {
    val context: Context
        get() = activity

    var updateDialog: AlertDialog? = null
    var updateFlowDialog: AlertDialog? = null
    var netPromoterDialog: NetPromoterDialogFragment? = null
    var loginPopup: CreatePasswordDialog? = null
    var mergePopup: AlertDialog? = null
    var mergeSuccessDialog: MergeSuccessDialog? = null
    var guestAlertDialog: GuestAccountAlertDialog? = null
    var darkModeDialog: AlertDialog? = null
    /** The rating prompts, dismissed when the options menu opens. */
    var firstPrompt: AlertDialog? = null
    var thirdPrompt: AlertDialog? = null

    /** Something the user asked to restart with, e.g. opening the store for an update. */
    interface RestartListener {
        fun onRestart()
    }

    interface UpdateAction : RestartListener

    /**
     * An update downloaded in the background is installed only when the user restarts the app
     * from this prompt. Nothing is shown over a finishing activity.
     */
    fun showUpdateDownloaded(isFinishing: Boolean, appUpdateManager: AppUpdateManager) {
        if (isFinishing || updateFlowDialog?.isShowing == true) {
            return
        }
        updateFlowDialog = AlertDialog.Builder(context)
            .setMessage(R.string.update_downloaded)
            .setPositiveButton(R.string.restart) { _, _ -> appUpdateManager.completeUpdate() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        updateFlowDialog?.show()
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Update downloaded")
    }

    /** Tells the user that the app follows the device's dark mode. */
    fun showDarkModeAlert() {
        if (activity.isFinishing || darkModeDialog?.isShowing == true) {
            return
        }
        darkModeDialog = AlertDialog.Builder(context)
            .setTitle(R.string.soltator_in_dark_mode)
            .setMessage(R.string.dark_mode_alert_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        darkModeDialog?.show()
    }
}
