/*
 * Turns each tick from a Long stream into a RetryTick update on the state manager. Errors are
 * rethrown and completion is ignored.
 */
package app.subscriber

import app.websocket.ConnectionEvent
import connection.Connection
import io.reactivex.rxjava3.subscribers.DisposableSubscriber

class TickSubscriber(private val stateManager: Connection.StateManager) : DisposableSubscriber<Long>() {
    override fun onNext(value: Long) {
        stateManager.update(ConnectionEvent.RetryTick)
    }

    override fun onError(error: Throwable) {
        throw error
    }

    override fun onComplete() {
        // no-op
    }
}
