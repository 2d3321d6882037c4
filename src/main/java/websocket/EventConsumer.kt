package websocket

import com.tinder.scarlet.WebSocket as SocketListener

internal class EventConsumer(
    private val handleEvent: Function1<SocketListener.Event, Unit>
) : io.reactivex.functions.Consumer<SocketListener.Event> {
    /**
     * Every event reaches the handler; received messages match no branch there.
     */
    override fun accept(event: SocketListener.Event) {
        handleEvent(event)
    }
}
