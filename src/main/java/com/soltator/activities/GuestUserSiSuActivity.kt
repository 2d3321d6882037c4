/*
 * Sets the status bar color for the guest sign-in and sign-up flow through the updater it hands to
 * its base class.
 */
package com.soltator.activities

import androidx.core.content.ContextCompat
import soltator.web.app.R

class GuestUserSiSuActivity : Hilt_GuestUserSiSuActivity() {
    /**
     * Transparent only when the back stack holds exactly one entry named
     * "GuestUserSignupFragment"; an empty stack or two entries fall to primary_a.
     */
    private val statusBarUpdater: () -> Unit = {
        if (supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(0).name == "GuestUserSignupFragment") {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        } else {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.primary_a)
        }
    }

    override fun getStatusBarUpdater() = statusBarUpdater
}
