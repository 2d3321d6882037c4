package com.soltator.helpers

/** Google account access for inviting contacts; [Listener] is told once a token was stored. */
object GmailAuthHelper {
    interface Listener {
        fun onTokenReceived()
    }
}
