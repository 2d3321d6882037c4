package session

import com.twitter.sdk.android.core.e_2

/**
 * Verifies the stored Twitter sessions now and then (the check itself runs as SwitchRunnable 13);
 * [monitorState] says whether a check runs and when the last one finished.
 */
class TwitterSessionRefresher(val sessionManager: e_2) {

    class MonitorState {
        @JvmField var verifying = false
        @JvmField var lastVerification = 0L
    }

    val monitorState = MonitorState()
}
