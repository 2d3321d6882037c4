/*
 * Handles a dialog button click by casting the stored target to the type its kind number expects
 * and running that screen's action. The four actions are: logging out through LoginManager,
 * finishing checkout with its transition, moving from account deletion to the logout screen, or,
 * for any other kind, resetting restore state and relaunching the splash screen. The pressed
 * button index is never read.
 */
package com.facebook.login.widget

import android.content.DialogInterface
import android.content.Intent
import com.facebook.login.LoginManager
import com.soltator.activities.SplashActivity
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.settings.DeleteAccountActivity
import com.soltator.settings.LogoutActivity
import com.soltator.settings.RestoreDataActivity

/**
 * Dialog click listener shared by several screens; [kind] selects the action run on [target].
 */
class b_2(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {
        val type = kind
        val receiver = target
        // A target of the wrong type for its kind fails with ClassCastException at the cast.
        when (type) {
            0 -> (receiver as LoginManager).logOut()
            1 -> {
                val activity = receiver as CheckoutActivity
                activity.supportFinishAfterTransition()
            }
            2 -> {
                val activity = receiver as DeleteAccountActivity
                // An exception thrown while starting LogoutActivity or finishing is caught and
                // dropped without being reported.
                try {
                    val intent = Intent(activity, LogoutActivity::class.java)
                    intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true)
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                }
            }
            else -> {
                val activity = receiver as RestoreDataActivity
                di.dismiss()
                // apply() changes the in-memory preferences at once and writes to disk in the
                // background, so SplashActivity already sees the key removed.
                activity.sharedPreferences.edit().remove("start_main_activity").apply()
                val intent = Intent(activity, SplashActivity::class.java)
                intent.putExtra("REMOVE_DATA", true)
                intent.putExtra("SPLASH_UPGRADING", true)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
