/*
 * Forwards each socket event to the state manager wrapped as Received, and reports the end of the
 * stream as Completed. Errors are rethrown from onError rather than passed to the manager.
 */
package app.subscriber

import app.websocket.ConnectionEvent
import app.websocket.SocketListener
import connection.Connection
import io.reactivex.rxjava3.subscribers.DisposableSubscriber

class WebSocketSubscriber(private val stateManager: Connection.StateManager) : DisposableSubscriber<SocketListener.SocketEvent>() {
    override fun onNext(event: SocketListener.SocketEvent) {
        stateManager.update(ConnectionEvent.WebSocketEvent.Received(event))
    }

    override fun onError(error: Throwable) {
        throw error
    }

    override fun onComplete() {
        stateManager.update(ConnectionEvent.WebSocketEvent.Completed)
    }
}
