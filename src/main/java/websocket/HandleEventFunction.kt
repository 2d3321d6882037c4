package websocket

import app.websocket.CloseReason
import app.websocket.SocketListener
import okhttp3.WebSocket

internal class HandleEventFunction(
    private val webSocketConnection: WebSocketConnection
) : Function1<SocketListener.SocketEvent, Unit> {
    override fun invoke(event: SocketListener.SocketEvent) {
        when (event) {
            is SocketListener.SocketEvent.OnConnectionOpened<*> -> {
                // Later sends and closes go through this socket until a close or failure clears
                // it.
                webSocketConnection.webSocket.webSocket = event.webSocket as WebSocket
            }
            is SocketListener.SocketEvent.OnConnectionClosed -> synchronized(webSocketConnection) {
                webSocketConnection.webSocket.webSocket = null
                webSocketConnection.listener.events.onComplete()
            }
            is SocketListener.SocketEvent.OnConnectionClosing -> {
                webSocketConnection.shutdown(CloseReason.NORMAL)
            }
            is SocketListener.SocketEvent.OnConnectionFailed -> synchronized(webSocketConnection) {
                webSocketConnection.webSocket.webSocket = null
                webSocketConnection.listener.events.onComplete()
            }
        }
    }
}
