package app.tasks

import com.soltator.activities.NotificationsActivityImpl

/** Work posted to a view's queue; [kind] picks the job and the type [target] must have. */
class IndexedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // An empty page arrived: show the list, the empty state or the permission ask.
            17 -> (target as NotificationsActivityImpl).updateViewState()
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
