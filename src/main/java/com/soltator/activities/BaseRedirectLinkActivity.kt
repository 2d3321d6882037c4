/*
 * Sends both the launching intent and later ones through onNewIntent. A VIEW intent with a data
 * string is handed to SwitchRunnable on a new thread, and any other intent closes the activity at
 * once.
 */
package com.soltator.activities

import android.content.Intent
import android.os.Bundle
import dispatch.SwitchRunnable

abstract class BaseRedirectLinkActivity : BaseActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onNewIntent(intent)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent?.dataString?.let { dataString ->
            if (Intent.ACTION_VIEW == intent?.action) {
                Thread(SwitchRunnable(dataString, this)).start()
            } else {
                finish()
            }
        } ?: finish()
    }
}
