/*
 * Describes a socket that can send messages, shut down with a reason, or cancel. It also provides
 * a factory for new connections and the sealed set of lifecycle events that observers receive.
 */
package app.websocket

import com.tinder.scarlet.Message
import com.tinder.scarlet.ShutdownReason
import websocket.WebSocketConnection

interface SocketListener {
  fun send(message: Message): Boolean

  fun shutdown(reason: ShutdownReason): Boolean

  public fun cancel()

  fun interface SocketFactory {
    public fun create(): WebSocketConnection
  }

  /**
   * Every event's data is nullable except in the opened event, whose socket must be non-null.
   */
  sealed class SocketEvent {
    data class OnConnectionOpened<WEB_SOCKET : Any>(val webSocket: WEB_SOCKET) : SocketEvent()

    data class OnMessageReceived(val message: Message?) : SocketEvent()

    data class OnConnectionClosing(val shutdownReason: ShutdownReason?) : SocketEvent()

    data class OnConnectionClosed(val shutdownReason: ShutdownReason?) : SocketEvent()

    data class OnConnectionFailed(val throwable: Throwable?) : SocketEvent()
  }
}
