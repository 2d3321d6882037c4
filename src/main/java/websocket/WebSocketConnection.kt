package websocket

import com.tinder.scarlet.ShutdownReason as CloseReason
import com.tinder.scarlet.WebSocket as SocketListener
import com.tinder.scarlet.Message as WebSocketMessage
import okio.ByteString.Companion.toByteString
import com.tinder.scarlet.utils.FlowableStream

class WebSocketConnection(
    val webSocket: WebSocketDelegate,
    val listener: WebSocketEventListener,
    val connectionEstablisher: ConnectionEstablisher
) : SocketListener {

    override fun open(): FlowableStream<SocketListener.Event> {
        // Establishes the connection and handles each event of the listener's stream.
        return FlowableStream(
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
            is WebSocketMessage.Bytes -> webSocket.send(message.value.toByteString())
            is WebSocketMessage.Text -> webSocket.send(message.value)
        }
    }

    @Synchronized
    override fun close(closeReason: CloseReason): Boolean {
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
    ) : SocketListener.Factory {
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
