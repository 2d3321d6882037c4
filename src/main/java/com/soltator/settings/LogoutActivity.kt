package com.soltator.settings

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.soltator.activities.BaseActivity
import com.soltator.activities.SplashActivity
import com.soltator.helpers.LogoutTask

/**
 * Signs the user out: the server session ends and the data stored on the phone is cleared, then
 * the app starts again from the splash screen. With "EXTRA_INITIATE_SIGN_OUT_FLOW" false only the
 * local data is cleared.
 */
class LogoutActivity : BaseActivity(), LogoutTask.LogoutListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.addView(ProgressBar(this))
        setContentView(root)
        val signOutOnServer = intent.getBooleanExtra(EXTRA_INITIATE_SIGN_OUT_FLOW, true)
        if (savedInstanceState == null) {
            // Only the account deletion's last step starts this screen naming the sign-out flow:
            // its sign-out deletes the user on the server.
            LogoutTask(api, preferences, this, !signOutOnServer, intent.hasExtra(EXTRA_INITIATE_SIGN_OUT_FLOW)).execute()
        }
    }

    override fun onLogoutStarted() {
    }

    override fun onLogoutFinished() {
        startActivity(Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finish()
    }

    companion object {
        const val EXTRA_INITIATE_SIGN_OUT_FLOW = "EXTRA_INITIATE_SIGN_OUT_FLOW"
    }
}
