package app.listeners

import com.soltator.CoreApplication
import com.soltator.helpers.SignalTypeManager

/**
 * Kind 1: run a moment after the onboarding's last page opened the taste questionnaire. The
 * onboarding campaign is marked done, and the screens that show it are told to drop it.
 */
class DelayedAction(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                CoreApplication.instance.getWineListPreferences().edit()
                    .putBoolean("hide onboarding campaign", true).apply()
                SignalTypeManager.getInstance().notifyListeners()
            }
            else -> throw IllegalArgumentException("Unknown action kind $kind")
        }
    }
}
