@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import com.google.firebase.perf.transport.PendingPerfEvent
import com.google.firebase.perf.transport.TransportManager

/**
 * Runs task [kind] on [target] with [argument]. Kind 13 sends an event that was queued before
 * the performance transport was ready.
 */
class BiSwitchRunnable(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            13 -> {
                val event = argument as PendingPerfEvent
                (target as TransportManager).syncLog(event.perfMetricBuilder, event.appState)
            }
            else -> throw IllegalArgumentException("Unknown task $kind")
        }
    }
}
