/*
 * Models the socket's lifecycle states: three singletons without data, plus waiting, connecting
 * and connected states that carry a retry count, delay, timer or session.
 */
package app.websocket

import app.subscriber.TickSubscriber

sealed class WebSocketState {
    object Idle : WebSocketState()

    object Stopped : WebSocketState()

    object Canceled : WebSocketState()

    data class WaitingToRetry(
        val timerDisposable: TickSubscriber?,
        val retryCount: Int,
        val retryInMillis: Long,
    ) : WebSocketState()

    data class Connected(val session: WebSocketSession) : WebSocketState()

    data class Connecting(val session: WebSocketSession?, val retryCount: Int) : WebSocketState()
}
