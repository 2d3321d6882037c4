package app.tasks

import com.soltator.fragments.ProfileHostFragment

/** Background work started from a click; [kind] picks the job and the type [target] must have. */
class DispatchingTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The profile onboarding progress, counted off the main thread; 21 after the sheet
            // expands, 23 after it collapses.
            21, 23 -> (target as ProfileHostFragment).updateOnboardingProgress()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
