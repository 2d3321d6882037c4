/*
 * Converts between Scarlet text messages and strings; fromMessage throws IllegalArgumentException
 * when given a non-text message such as Message.Bytes.
 */
package app.message.adapter

import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.Message

class TextMessageAdapter : MessageAdapter<String> {
    override fun fromMessage(message: Message): String {
        if (message !is Message.Text) {
            throw IllegalArgumentException("This Message Adapter only supports text Messages")
        }

        return message.value
    }

    override fun toMessage(data: String): Message {
        return Message.Text(data)
    }
}
