package websocket

import app.websocket.CloseReason
import app.websocket.SocketListener
import app.websocket.WebSocketMessage
import okio.ByteString.Companion.toByteString
import belvaren.ObservableBridge

class WebSocketConnection(
    val webSocket: WebSocketDelegate,
    val listener: WebSocketEventListener,
    val connectionEstablisher: ConnectionEstablisher
) : SocketListener {

    override fun events(): ObservableBridge<SocketListener.SocketEvent> {
        // Establishes the connection and handles each event of the listener's stream.
        return ObservableBridge(
            listener.events.onBackpressureBuffer()
                .doOnSubscribe(ConnectionEventConsumer<Any>(this))
                .doOnNext(EventConsumer(HandleEventFunction(this)))
        )
    }

    /**
     * Locked on this connection, like the closed and failed handlers, so a send never sees the
     * socket cleared midway.
     */
    @Synchronized
    override fun send(message: WebSocketMessage): Boolean {
        // Returns false when no socket is open yet or it has been cleared.
        return when (message) {
            is WebSocketMessage.Bytes -> webSocket.send(message.bytes.toByteString())
            is WebSocketMessage.Text -> webSocket.send(message.text)
        }
    }

    @Synchronized
    override fun shutdown(closeReason: CloseReason): Boolean {
        return webSocket.close(
            code = closeReason.code,
            reason = closeReason.reason
        )
    }

    @Synchronized
    override fun cancel() {
        webSocket.cancel()
    }

    class WebSocketConnectionFactory(
        private val connectionEstablisher: OkHttpConnectionEstablisher
    ) : SocketListener.SocketFactory {
        /**
         * Each call builds a fresh delegate and listener, so connections never share a socket or
         * event stream.
         */
        override fun create(): SocketListener {
            return WebSocketConnection(
                webSocket = WebSocketDelegate(),
                listener = WebSocketEventListener(),
                connectionEstablisher = connectionEstablisher
            )
        }
    }

    interface ConnectionEstablisher {
        fun establish(listener: WebSocketEventListener)
    }
}
