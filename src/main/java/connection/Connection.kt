/*
 * Tracks a web socket's connection state as a pure transition function over lifecycle, socket and
 * retry-timer events. update() applies the transition and then republishes the event, so a
 * subscriber to observeEvent that reads state sees the state that event produced.
 */
package connection

import app.websocket.ConnectionEvent
import app.websocket.SocketListener
import app.websocket.WebSocketState
import com.tinder.scarlet.Lifecycle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor

class Connection {
    /**
     * Folds the events of the lifecycle, socket and retry-timer subscribers into the connection's
     * [state] and republishes each event to [observeEvent].
     */
    class StateManager {
        /**
         * Volatile, so readers outside update() see the latest state without taking the lock.
         */
        @Volatile
        var state: WebSocketState = WebSocketState.Idle
            private set

        private val events = PublishProcessor.create<ConnectionEvent>().toSerialized()

        fun observeEvent(): Flowable<ConnectionEvent> = events

        @Synchronized
        fun update(event: ConnectionEvent) {
            state = next(state, event)
            events.onNext(event)
        }

        /**
         * A Started lifecycle resets to Connecting with retry count 0, unless the state is already
         * Connected or Connecting. A close or failure, unless the state is Stopped or Canceled,
         * moves to WaitingToRetry with the count plus one. A RetryTick turns that into Connecting
         * with the same count. For example, Connecting(null, 2) failing gives WaitingToRetry(null,
         * 3, 0), and the next tick gives Connecting(null, 3).
         */
        private fun next(current: WebSocketState, event: ConnectionEvent): WebSocketState = when (event) {
            is ConnectionEvent.LifecycleEvent.StateChanged -> when (event.state) {
                is Lifecycle.State.Started ->
                    if (current is WebSocketState.Connected || current is WebSocketState.Connecting) current
                    else WebSocketState.Connecting(null, 0)
                is Lifecycle.State.Stopped -> WebSocketState.Stopped
                is Lifecycle.State.Destroyed -> WebSocketState.Canceled
            }
            ConnectionEvent.LifecycleEvent.Completed -> WebSocketState.Canceled
            is ConnectionEvent.WebSocketEvent.Received -> when (event.event) {
                is SocketListener.SocketEvent.OnConnectionClosed,
                is SocketListener.SocketEvent.OnConnectionFailed ->
                    if (current is WebSocketState.Canceled || current is WebSocketState.Stopped) current
                    else WebSocketState.WaitingToRetry(null, retryCount(current) + 1, 0L)
                else -> current
            }
            ConnectionEvent.WebSocketEvent.Completed -> current
            ConnectionEvent.RetryTick ->
                if (current is WebSocketState.WaitingToRetry) WebSocketState.Connecting(null, current.retryCount)
                else current
        }

        private fun retryCount(state: WebSocketState): Int = when (state) {
            is WebSocketState.WaitingToRetry -> state.retryCount
            is WebSocketState.Connecting -> state.retryCount
            else -> 0
        }
    }
}
