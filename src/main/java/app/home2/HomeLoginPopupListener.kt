/*
 * Responds to the post-login popup action: it logs the create-password analytics event, then shows
 * the create-new-password dialog on the home activity's fragment manager under its TAG.
 */
package app.home2

import app.analytics.AnalyticsTracker
import app.callbacks5.ActionListener
import app.viewmodels.BaseViewModel
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment

class HomeLoginPopupListener(val activity: BaseHomeActivity) : ActionListener {
    override fun onAction() {
        val home = activity
        home.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_POST_LOGIN_POPUP_CREATE_PWD)
        CreateNewPasswordDialogFragment().show(home.supportFragmentManager, CreateNewPasswordDialogFragment.TAG)
    }
}
