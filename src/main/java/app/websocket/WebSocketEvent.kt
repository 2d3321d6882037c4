package app.websocket

/**
 * What a socket connection reports: its lifecycle moved, the socket itself sent an event, or the
 * connection reached a new state.
 */
sealed class WebSocketEvent {
    sealed class Payload : WebSocketEvent() {
        data class Data(val value: WebSocketPayload.Item) : Payload()
    }

    data class Typed(val value: WebSocketState) : WebSocketEvent()

    sealed class Tagged : WebSocketEvent() {
        data class Wrapper(val value: SocketListener.SocketEvent) : Tagged()
    }
}
