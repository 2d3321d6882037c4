package app.websocket

import com.tinder.scarlet.Lifecycle

/**
 * What the connection's subscribers hand to [connection.Connection.StateManager]: the lifecycle
 * moved or ended, the socket reported an event or ended, or the retry timer ticked.
 */
sealed class ConnectionEvent {
    sealed class LifecycleEvent : ConnectionEvent() {
        data class StateChanged(val state: Lifecycle.State) : LifecycleEvent()

        object Completed : LifecycleEvent()
    }

    sealed class WebSocketEvent : ConnectionEvent() {
        data class Received(val event: SocketListener.SocketEvent) : WebSocketEvent()

        object Completed : WebSocketEvent()
    }

    object RetryTick : ConnectionEvent()
}
