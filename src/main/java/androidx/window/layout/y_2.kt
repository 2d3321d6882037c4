/*
 * Keeps per-activity registrations of window layout callbacks and fans out each layout change
 * reported by the sidecar extension to the callbacks registered for that activity, running each
 * callback on its own executor. Registration and removal both run under one shared lock. The
 * extension is told about an activity only when its first registration arrives, and told to stop
 * only when its last one is removed. A later registration for an already-tracked activity is
 * replayed the layout already stored on the earlier entry, if there is one. With no extension,
 * registration answers at once with an empty layout and stores nothing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_INTERFACE")

package androidx.window.layout

import androidx.core.util.Consumer
import androidx.window.layout.adapter.sidecar.ExtensionInterfaceCompat
import androidx.window.layout.adapter.sidecar.SidecarCompat

import android.annotation.SuppressLint
import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class y_2(sidecar: SidecarCompat?) : z_2 {
    val a: ExtensionInterfaceCompat? = sidecar
    val b: CopyOnWriteArrayList<b_2>

    class b_2(
        val a: Activity,
        b: Executor,
        c: Consumer<WindowLayoutInfo>
    ) {
        val b: Executor = b
        val c: Consumer<WindowLayoutInfo> = c
        // Last layout delivered to this entry; it stays null until the first change arrives, so a
        // replay happens only after one.
        var d: WindowLayoutInfo? = null
    }

    inner class a_2 : ExtensionInterfaceCompat.ExtensionCallbackInterface {
        @SuppressLint("SyntheticAccessor")
        override fun onWindowLayoutChanged(
            activity: Activity, newLayout: WindowLayoutInfo
        ) {
            for (listener in this@y_2.b) {
                if (listener.a != activity) continue
                // Stored before dispatch so that a later registration for the same activity can be
                // replayed this layout.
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

        /**
         * Lives in the companion object, so every instance shares this one lock.
         */
        val d: ReentrantLock = ReentrantLock()
    }

    init {
        b = CopyOnWriteArrayList<b_2>()
        // The callback is installed once, at construction, and reads the live list, so entries
        // added later still receive changes.
        sidecar?.setExtensionCallback(a_2())
    }

    override fun a(
        activity: Activity,
        executor: Executor,
        callback: Consumer<WindowLayoutInfo>
    ) {
        d.lock()
        try {
            if (a == null) {
                callback.accept(WindowLayoutInfo(emptyList()))
                return
            }

            // Checked before the new entry is appended; checking afterwards would always find the
            // new entry and never notify the extension.
            val hasExistingListener =
                b.any { it.a == activity }

            val listener = b_2(activity, executor, callback).also { b.add(it) }

            if (hasExistingListener) {
                // The new entry sits at the end of the list, so firstOrNull returns an earlier
                // registration and its stored layout.
                val existing = b.firstOrNull { it.a == activity }
                existing?.d?.let {
                    listener.d = it
                    listener.b.execute { listener.c.accept(it) }
                }
            } else {
                a.onWindowLayoutChangeListenerAdded(activity)
            }

        } finally {
            d.unlock()
        }
    }

    override fun b(callback: Consumer<WindowLayoutInfo>) {
        d.withLock {
            val sidecar = a ?: return
            val removedListeners = b
                .filter { it.c === callback }
            // Entries are removed before the loop, so the any check below sees only the
            // registrations that remain.
            b.removeAll(removedListeners)

            for (removedListener in removedListeners) {
                val stillHasListener =
                    b.any { it.a == removedListener.a }

                // If an Activity has more than one callback, wait to unregister until none are left
                if (stillHasListener) continue
                sidecar.onWindowLayoutChangeListenerRemoved(removedListener.a)
            }
        }
    }
}
