/*
 * Opens the underlying connection when a subscriber attaches, passing the connection's own
 * listener to its establisher.
 */
package websocket

internal class ConnectionEventConsumer<T>(private val connection: WebSocketConnection) :
    io.reactivex.functions.Consumer<org.reactivestreams.Subscription> {
    override fun accept(next: org.reactivestreams.Subscription) {
        connection.connectionEstablisher.establish(connection.listener)
    }
}
