package tasks

import app.dispatch3.AdapterCallback
import app.feed2.FeedAdapter

/** Runs one small task, chosen by [type], on its three captured arguments. */
class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val param1: Any?,
    @JvmField val param2: Any?,
    @JvmField val param3: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            4 -> {
                // The feed's personalization callback is swapped: the old one is cancelled so
                // that its pending deliveries are dropped.
                val adapter = param1 as FeedAdapter
                val personalization = param2 as AdapterCallback
                val old = param3 as AdapterCallback?
                synchronized(adapter) {
                    old?.cancel()
                    adapter.personalization = personalization
                }
            }
            else -> throw IllegalArgumentException("Unknown task type $type")
        }
    }
}
