package app.websocket

import com.tinder.scarlet.ShutdownReason

/**
 * The lifecycle that decides whether the socket should be connected.
 */
interface WebSocketPayload {
    sealed class Item {
        object Started : Item()

        data class Stopped(val reason: ShutdownReason) : Item()

        object Destroyed : Item()
    }
}
