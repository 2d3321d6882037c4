/*
 * Reacts to each web socket event of a WebSocketConnection by attaching or detaching the OkHttp
 * socket behind its delegate and by answering close requests.
 */
package websocket

import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket as SocketListener
import okhttp3.WebSocket

internal class HandleEventFunction(
    private val webSocketConnection: WebSocketConnection
) : Function1<SocketListener.Event, Unit> {
    override fun invoke(event: SocketListener.Event) {
        when (event) {
            is SocketListener.Event.OnConnectionOpened<*> -> {
                // Attaching the socket is what lets send and close reach the server. The cast
                // expects the OkHttp socket that WebSocketEventListener puts in this event.
                webSocketConnection.webSocket.webSocket = event.webSocket as WebSocket
            }
            is SocketListener.Event.OnConnectionClosed -> synchronized(webSocketConnection) {
                webSocketConnection.webSocket.webSocket = null
                webSocketConnection.listener.events.onComplete()
            }
            is SocketListener.Event.OnConnectionClosing -> {
                webSocketConnection.close(ShutdownReason.GRACEFUL)
            }
            is SocketListener.Event.OnConnectionFailed -> synchronized(webSocketConnection) {
                webSocketConnection.webSocket.webSocket = null
                webSocketConnection.listener.events.onComplete()
            }
            else -> Unit
        }
    }
}
