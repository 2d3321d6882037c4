/*
 * Converts between Scarlet binary messages and raw byte arrays; fromMessage throws
 * IllegalArgumentException for any message that is not Message.Bytes, such as a text frame.
 */
package app.message.adapter

import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.Message

class BytesMessageAdapter : MessageAdapter<ByteArray> {
    override fun fromMessage(message: Message): ByteArray {
        if (message !is Message.Bytes) {
            throw IllegalArgumentException("This Message Adapter only supports bytes Messages")
        }

        return message.value
    }

    override fun toMessage(data: ByteArray): Message {
        return Message.Bytes(data)
    }
}
