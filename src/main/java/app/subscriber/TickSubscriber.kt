package app.subscriber

import app.websocket.ConnectionEvent
import connection.Connection
import reactive.BaseSubscriber

class TickSubscriber(private val stateManager: Connection.StateManager) : BaseSubscriber<Long>() {
    override fun onNext(value: Long) {
        // The tick value is ignored; every emission becomes one RetryTick.
        stateManager.update(ConnectionEvent.RetryTick)
    }

    override fun onError(error: Throwable) {
        throw error
    }

    override fun onComplete() {
        // no-op
    }
}
