package websocket

import app.websocket.SocketListener

internal class EventConsumer(
    private val handleEvent: Function1<SocketListener.SocketEvent, Unit>
) : jw.c_2<SocketListener.SocketEvent> {
    /**
     * Every event reaches the handler; received messages match no branch there.
     */
    override fun accept(event: SocketListener.SocketEvent) {
        handleEvent(event)
    }
}
