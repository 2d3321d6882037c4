/*
 * Turns OkHttp web socket callbacks into Scarlet events published on one processor, which
 * WebSocketConnection exposes as its event stream. Each callback emits exactly one matching event.
 */
package websocket

import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket as SocketListener
import com.tinder.scarlet.Message
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketEventListener : WebSocketListener() {
    /**
     * A PublishProcessor passes events only to the subscribers present at that moment, so events
     * sent while nobody is subscribed are lost.
     */
    val events: FlowableProcessor<SocketListener.Event>

    init {
        val processor: FlowableProcessor<SocketListener.Event> = PublishProcessor.create()
        // Wrap the processor unless it is already wrapped.
        events = processor.toSerialized()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        events.onNext(SocketListener.Event.OnConnectionClosed(ShutdownReason(code, reason)))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        events.onNext(SocketListener.Event.OnConnectionClosing(ShutdownReason(code, reason)))
    }

    override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
        // The HTTP response, if any, is dropped; only the throwable reaches subscribers.
        events.onNext(SocketListener.Event.OnConnectionFailed(throwable))
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // The bytes are copied into a plain array for Scarlet's Message.Bytes.
        events.onNext(
            SocketListener.Event.OnMessageReceived(
                Message.Bytes(bytes.toByteArray())
            )
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        events.onNext(SocketListener.Event.OnMessageReceived(Message.Text(text)))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Carries the OkHttp socket that HandleEventFunction attaches to the delegate.
        events.onNext(SocketListener.Event.OnConnectionOpened(webSocket))
    }
}
