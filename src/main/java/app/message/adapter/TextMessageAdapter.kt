package app.message.adapter

import com.tinder.scarlet.MessageAdapter as MessageConverter
import com.tinder.scarlet.Message as WebSocketMessage

class TextMessageAdapter : MessageConverter<String> {
    override fun fromMessage(message: WebSocketMessage): String {
        // Only text frames convert; a binary frame throws IllegalArgumentException instead of
        // being decoded as text.
        if (message !is WebSocketMessage.Text) {
            throw IllegalArgumentException("This Message Adapter only supports text Messages")
        }

        return message.value
    }

    override fun toMessage(data: String): WebSocketMessage {
        return WebSocketMessage.Text(data)
    }
}
