package callbacks

import android.view.View
import com.soltator.fragments.ProfileHostFragment

/**
 * Posted to a view once the screen is laid out. Kind 17: the onboarding messages of the profile
 * belong to the user's own profile only; on anyone else's profile their container is removed.
 */
class OnboardingContainerRunnable(private val kind: Int, private val target: Any, private val view: View) : Runnable {
    override fun run() {
        when (kind) {
            17 -> {
                val fragment = target as ProfileHostFragment
                // The fragment may be gone by the time the post runs.
                if (!fragment.isAdded) return
                if (!fragment.isOwnProfile()) view.visibility = View.GONE
            }
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
