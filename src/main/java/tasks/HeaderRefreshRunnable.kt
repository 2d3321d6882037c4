package tasks

import com.soltator.fragments.ProfileHostFragment

/** The debounced profile header redraw; [kind] picks the job and the type [target] must have. */
class HeaderRefreshRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Redraws the header with the user copied onto it when the refresh was scheduled.
            17 -> (target as ProfileHostFragment).headerBinder?.notifyChanged()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
