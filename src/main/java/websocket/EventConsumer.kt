/*
 * Adapts a Kotlin function into an RxJava Consumer, forwarding each web socket event to it
 * unchanged.
 */
package websocket

import com.tinder.scarlet.WebSocket

internal class EventConsumer(
    private val handleEvent: Function1<WebSocket.Event, Unit>
) : io.reactivex.functions.Consumer<WebSocket.Event> {
    override fun accept(event: WebSocket.Event) {
        handleEvent(event)
    }
}
