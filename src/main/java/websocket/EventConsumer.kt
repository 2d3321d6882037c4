package websocket

import app.websocket.SocketListener

internal class EventConsumer(
    private val handleEvent: Function1<SocketListener.SocketEvent, Unit>
) : io.reactivex.functions.Consumer<SocketListener.SocketEvent> {
    /**
     * Every event reaches the handler; received messages match no branch there.
     */
    override fun accept(event: SocketListener.SocketEvent) {
        handleEvent(event)
    }
}
