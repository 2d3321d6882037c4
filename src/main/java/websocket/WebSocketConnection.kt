/*
 * Implements Scarlet's WebSocket over OkHttp. open returns the listener's event stream, and
 * subscribing to it starts a connection through the establisher. Every event first passes through
 * HandleEventFunction, which attaches the OkHttp socket to the delegate that send, close and
 * cancel use. Those three calls share this object's lock with the handler's close and failure
 * branches.
 */
package websocket

import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.Message
import okio.ByteString.Companion.toByteString
import com.tinder.scarlet.utils.FlowableStream

class WebSocketConnection(
    val webSocket: WebSocketDelegate,
    val listener: WebSocketEventListener,
    val connectionEstablisher: ConnectionEstablisher
) : WebSocket {

    /**
     * Each new subscription calls establish again, and onBackpressureBuffer holds any events that
     * a slow subscriber has not yet requested.
     */
    override fun open(): FlowableStream<WebSocket.Event> {
        // Establishes the connection and handles each event of the listener's stream.
        return FlowableStream(
            listener.events.onBackpressureBuffer()
                .doOnSubscribe(ConnectionEventConsumer<Any>(this))
                .doOnNext(EventConsumer(HandleEventFunction(this)))
        )
    }

    @Synchronized
    override fun send(message: Message): Boolean {
        // Returns false while no socket is attached.
        return when (message) {
            is Message.Bytes -> webSocket.send(message.value.toByteString())
            is Message.Text -> webSocket.send(message.value)
        }
    }

    @Synchronized
    override fun close(closeReason: ShutdownReason): Boolean {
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
    ) : WebSocket.Factory {
        /**
         * Each create builds a fresh delegate and listener, sharing only the establisher.
         */
        override fun create(): WebSocket {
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
