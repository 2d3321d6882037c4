package handlers

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A Handler wrapper that does not let queued messages keep their runnables alive: the queue holds
 * only weak references, while this object holds the runnables until they run or are removed. When
 * the owner (and with it this handler) is gone, pending runnables are dropped instead of leaking it.
 */
open class WeakHandler @JvmOverloads constructor(looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()) {
    private val handler = Handler(looper)
    private val pending = LinkedHashMap<Runnable, WeakRunnable>()

    fun post(runnable: Runnable): Boolean = handler.post(wrap(runnable))

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = handler.postDelayed(wrap(runnable), delayMillis)

    fun removeCallbacks(runnable: Runnable) {
        val wrapper = synchronized(pending) { pending.remove(runnable) } ?: return
        handler.removeCallbacks(wrapper)
    }

    /** Removes every runnable that was posted and has not run yet. */
    fun removeCallbacks() {
        val wrappers = synchronized(pending) {
            val all = pending.values.toList()
            pending.clear()
            all
        }
        wrappers.forEach { handler.removeCallbacks(it) }
    }

    fun clearCallbacks() = removeCallbacks()

    private fun wrap(runnable: Runnable): WeakRunnable {
        synchronized(pending) {
            return pending.getOrPut(runnable) { WeakRunnable(runnable, this) }
        }
    }

    private fun finished(runnable: Runnable, wrapper: WeakRunnable) {
        synchronized(pending) {
            if (pending[runnable] === wrapper) pending.remove(runnable)
        }
    }

    private class WeakRunnable(runnable: Runnable, owner: WeakHandler) : Runnable {
        private val target = WeakReference(runnable)
        private val owner = WeakReference(owner)

        override fun run() {
            val runnable = target.get() ?: return
            owner.get()?.finished(runnable, this)
            runnable.run()
        }
    }
}
