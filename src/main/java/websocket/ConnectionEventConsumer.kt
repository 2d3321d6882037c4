package websocket

internal class ConnectionEventConsumer<T>(private val connection: WebSocketConnection) :
    jw.c_2<r30.c_2> {
    /**
     * The incoming value is ignored; each one starts another connection attempt.
     */
    override fun accept(next: r30.c_2) {
        connection.connectionEstablisher.establish(connection.listener)
    }
}
