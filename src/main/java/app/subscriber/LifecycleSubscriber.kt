package app.subscriber

import app.websocket.ConnectionEvent
import com.tinder.scarlet.Lifecycle
import connection.Connection
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import java.util.concurrent.atomic.AtomicInteger

class LifecycleSubscriber(private val stateManager: Connection.StateManager) : DisposableSubscriber<Lifecycle.State>() {
    private val outstanding = AtomicInteger(0)

    override fun onNext(event: Lifecycle.State) {
        // Each received state uses up one outstanding request; nothing here increments the count,
        // so it is clamped at zero.
        val raw = outstanding.decrementAndGet()
        // Keep the outstanding count from going below zero
        if (raw < 0) {
            outstanding.set(0)
        }
        val domainEvent = ConnectionEvent.LifecycleEvent.StateChanged(event)
        stateManager.update(domainEvent)
    }

    override fun onError(error: Throwable) {
        // An error ends the upstream lifecycle stream, so the state manager is told the
        // lifecycle has terminated.
        stateManager.update(ConnectionEvent.LifecycleEvent.Completed)
    }

    override fun onComplete() {
        stateManager.update(ConnectionEvent.LifecycleEvent.Completed)
    }

    fun requestNext() {
        request(1)
    }
}
