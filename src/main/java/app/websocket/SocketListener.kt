package app.websocket

import com.tinder.scarlet.Message as WebSocketMessage
import com.tinder.scarlet.ShutdownReason as CloseReason
import websocket.WebSocketConnection

interface SocketListener {
  fun send(message: WebSocketMessage): Boolean

  fun shutdown(reason: CloseReason): Boolean

  public fun cancel()

  fun interface SocketFactory {
    public fun create(): WebSocketConnection
  }

  sealed class SocketEvent {
    data class OnConnectionOpened<WEB_SOCKET : Any>(val webSocket: WEB_SOCKET) : SocketEvent()

    data class OnMessageReceived(val message: WebSocketMessage?) : SocketEvent()

    data class OnConnectionClosing(val shutdownReason: CloseReason?) : SocketEvent()

    data class OnConnectionClosed(val shutdownReason: CloseReason?) : SocketEvent()

    data class OnConnectionFailed(val throwable: Throwable?) : SocketEvent()
  }
}
