/*
 * Holds the app's rating, update and net promoter dialogs for one context and tracker. Only the
 * restart prompt is built here: it is created lazily once and then reused.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.soltator.dialogfragments.NetPromoterDialogFragment
import prompts.FirstPrompt
import prompts.SecondPrompt
import prompts.ThirdPrompt
import app.api.AnalyticsTracker
import java.io.Serializable
import soltator.web.app.R

class RatingPromptHelper(val context: Context, val tracker: AnalyticsTracker) {

    var updateDialog: AlertDialog? = null
    var restartDialog: AlertDialog? = null
    var ratingDialog: AlertDialog? = null
    var firstPrompt: FirstPrompt? = null
    var secondPrompt: SecondPrompt? = null
    var thirdPrompt: ThirdPrompt? = null
    var netPromoterDialog: NetPromoterDialogFragment? = null

    interface RestartListener {
        fun onRestart()
    }

    interface PromoterCallback {
        fun onPrimary()
        fun onSelected(value: Int)
    }

    /**
     * When required is true or the dialog already exists, nothing is built, and any existing
     * dialog is shown again, so a first call with required true shows nothing. The first optional
     * call builds the dialog with a restart button whose listener receives code 0 and the update
     * manager. That first call alone logs an App_Banner_Show event.
     */
    fun showRestartDialog(required: Boolean, app: com.google.android.play.core.appupdate.AppUpdateManager?) {
        if (!required && restartDialog == null) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.restart_app)
            builder.setMessage(R.string.update_has_been_downloaded)
            restartDialog = builder
                .setPositiveButton(R.string.restart_button_text, DialogClickListener(0, null, app, this))
                .create()
            tracker.trackEvent(AnalyticsEvent.App_Banner_Show, *arrayOf<Serializable>("Restart app"))
        }
        restartDialog?.show()
    }
}
