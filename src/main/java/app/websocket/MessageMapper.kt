package app.websocket

import com.tinder.scarlet.Message

/**
 * Turns a received socket message into a value; throws when the message cannot be read.
 */
fun interface MessageMapper<T> {
    fun map(message: Message?): T
}
