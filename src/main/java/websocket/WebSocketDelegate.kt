/*
 * Forwards OkHttp WebSocket calls to whatever socket is currently attached. With none attached,
 * send and close return false, queueSize returns 0, cancel does nothing and request throws
 * IllegalStateException.
 */
package websocket

import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

class WebSocketDelegate : WebSocket {
    var webSocket: WebSocket? = null

    override fun send(text: String): Boolean = webSocket?.send(text) ?: false

    override fun cancel() {
        webSocket?.cancel()
    }

    override fun close(code: Int, reason: String?): Boolean =
        webSocket?.close(code, reason) ?: false

    override fun send(bytes: ByteString): Boolean = webSocket?.send(bytes) ?: false

    override fun queueSize(): Long = webSocket?.queueSize() ?: 0L

    override fun request(): Request = webSocket?.request() ?: throw IllegalStateException("No socket attached")
}
