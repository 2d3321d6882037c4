/*
 * Runs one of five dialog-button actions, chosen by the action code given at construction, and
 * casts the stored target to the screen type that code expects. A target of the wrong type throws
 * when clicked. The only exception is action 1, whose nullable cast makes a null target a silent
 * no-op.
 */
package com.soltator.checkout.activities

import android.content.DialogInterface
import app.clicks.DeepLinkVintageActivity
import app.defaults.UserHelper
import com.soltator.helpers.RatingPromptHelper
import com.soltator.settings.DeleteAccountActivity
import com.soltator.settings.RestoreDataActivity

internal class DialogClickListener(
    private val target: Any?,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (action) {
            0 ->
                (target as CheckoutActivity).apply {
                    val launcher = createTabLauncher()
                    // Opens the survey URL in a custom tab, appending the user id from UserHelper
                    // as a query parameter.
                    launcher.url = "https://survey.example/to/Xs94WHQz?user_id=${UserHelper.getUserId(userId)}"
                    launcher.openInCustomTab()
                }
            1 ->
                (target as RatingPromptHelper.PromoterCallback?)?.onPrimary()
            2 ->
                (target as DeepLinkVintageActivity).onBackPressed()
            3 ->
                (target as DeleteAccountActivity).restartWithStep(DeleteAccountActivity.Step.CONFIRM, null)
            else ->
                (target as RestoreDataActivity).apply {
                    dialogInterface!!.dismiss()
                    finish()
                }
        }
    }
}
