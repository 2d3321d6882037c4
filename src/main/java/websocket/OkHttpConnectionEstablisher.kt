/*
 * Starts an OkHttp web socket for the request from FlowProvider.getSource; the call returns at
 * once, and results arrive through the listener's callbacks.
 */
package websocket

import app.state.FlowProvider
import okhttp3.OkHttpClient

class OkHttpConnectionEstablisher(
    private val okHttpClient: OkHttpClient,
    private val requestFactory: FlowProvider
) : WebSocketConnection.ConnectionEstablisher {

    override fun establish(listener: WebSocketEventListener) {
        okHttpClient.newWebSocket(requestFactory.getSource(), listener)
    }
}
