package app.message.adapter

import com.tinder.scarlet.MessageAdapter as MessageConverter
import com.tinder.scarlet.Message as WebSocketMessage

class BytesMessageAdapter : MessageConverter<ByteArray> {
    override fun fromMessage(message: WebSocketMessage): ByteArray {
        // Only binary frames convert; a text frame throws IllegalArgumentException instead of
        // being re-encoded as bytes.
        if (message !is WebSocketMessage.Bytes) {
            throw IllegalArgumentException("This Message Adapter only supports bytes Messages")
        }

        return message.value
    }

    override fun toMessage(data: ByteArray): WebSocketMessage {
        return WebSocketMessage.Bytes(data)
    }
}
