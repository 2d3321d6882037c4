package app.dispatch2

import android.view.ViewGroup
import com.soltator.fragments.ProfileHostFragment

/**
 * Deferred profile work; kind 2 runs after the tab animation for new items (SwitchRunnable2 kind
 * 14) and reloads the user so the profile shows them.
 */
class ProfileRefreshRunnable(
    val kind: Int,
    val fragment: ProfileHostFragment,
    val root: ViewGroup,
    val ids: List<*>,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> if (fragment.isAdded) {
                fragment.loadUserInfo(true)
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
