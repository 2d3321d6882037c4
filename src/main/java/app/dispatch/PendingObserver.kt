package app.dispatch

import androidx.camera.core.impl.Observable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An observer registered on a camera state observable. Results reach [observer] only while
 * [active] is true; clearing it stops delivery of results already queued.
 */
class PendingObserver(@JvmField val observer: Observable.Observer<*>) {
    @JvmField
    val active = AtomicBoolean(true)
}
