package androidx.window.layout

import android.annotation.SuppressLint
import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock

/**
 * Forwards sidecar layout changes to listeners registered per activity. A null sidecar makes every
 * registration receive one empty layout.
 */
class y_2(sidecar: SidecarCompat?) : z_2 {
    val a: i_2? = sidecar
    val b: CopyOnWriteArrayList<b_2>

    class b_2(
        val a: Activity,
        b: e6.j_2,
        c: b0_2
    ) {
        val b: Executor = b
        val c: p4.a_2<e0_2> = c
        var d: e0_2? = null
    }

    inner class a_2 : i_2.a_2 {
        @SuppressLint("SyntheticAccessor")
        override fun a(
            activity: Activity, newLayout: e0_2
        ) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during delivery don't disturb this loop.
            for (listener in this@y_2.b) {
                if (listener.a != activity) continue
                // Caching the latest layout lets a later registration for the same activity get it
                // replayed at once.
                listener.d = newLayout
                listener.b.execute {
                    listener.c.accept(newLayout)
                }
            }
        }
    }

    companion object {
        @Volatile
        var c: y_2? = null

        val d: ReentrantLock = ReentrantLock()
    }

    init {
        b = CopyOnWriteArrayList<b_2>()
        sidecar?.i(a_2())
    }

    override fun a(
        activity: Activity,
        executor: e6.j_2,
        callback: b0_2
    ) {
        d.lock()
        try {
            if (a == null) {
                callback.accept(e0_2(emptyList()))
                return
            }

            // Checked before adding, otherwise the new listener would always count as existing.
            val hasExistingListener =
                b.any { it.a == activity }

            val listener = b_2(activity, executor, callback).also { b.add(it) }

            if (hasExistingListener) {
                // The earliest listener for this activity holds the cached layout. If none has
                // arrived yet, the new listener waits for the next change.
                val existing = b.firstOrNull { it.a == activity }
                existing?.d?.let {
                    listener.d = it
                    listener.b.execute { listener.c.accept(it) }
                }
            } else {
                // Only the first listener for an activity starts tracking it on the sidecar.
                a.a(activity)
            }

        } finally {
            d.unlock()
        }
    }

    override fun b(callback: p4.a_2<e0_2>) {
        synchronized(d) {
            val sidecar = a ?: return
            val removedListeners = b
                .filter { it.c === callback }
            b.removeAll(removedListeners)

            for (removedListener in removedListeners) {
                val stillHasListener =
                    b.any { it.a == removedListener.a }

                // If an Activity has more than one callback, wait to unregister until none are left
                if (stillHasListener) continue
                sidecar.b(removedListener.a)
            }
        }
    }
}
