/*
 * Converts Scarlet messages to and from objects of type T through a Gson TypeAdapter, and supplies
 * a factory that builds one converter per requested type.
 */
package app.net.converter

import com.tinder.scarlet.MessageAdapter
import com.tinder.scarlet.Message
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.io.OutputStreamWriter
import java.io.StringReader
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import okio.Buffer

class GsonConverter<T : Any>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
) : MessageAdapter<T> {
    /**
     * Text frames are parsed as they are and byte frames are first decoded as UTF-8; the !! throws
     * if the adapter returns null.
     */
    override fun fromMessage(message: Message): T =
        when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> String(message.value, Charsets.UTF_8)
        }.let { gson.newJsonReader(StringReader(it)) }.let(adapter::read)!!

    override fun toMessage(data: T): Message {
        val buffer = Buffer()
        // Setting the charset to UTF-8.
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        gson.newJsonWriter(writer).let { jsonWriter ->
            adapter.write(jsonWriter, data)
            // Closing flushes the writer's buffered characters into the okio Buffer; reading
            // before that could yield incomplete JSON.
            jsonWriter.close()
        }
        return Message.Text(buffer.readByteString().utf8())
    }

    /**
     * Without an argument, every factory shares one default Gson instance.
     */
    class Factory @JvmOverloads constructor(private val gson: Gson = defaultGson) : MessageAdapter.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun create(
            type: Type,
            annotations: Array<Annotation>,
        ) = (TypeToken.get(type) as TypeToken<Any>).let { gson.getAdapter(it) }.let { adapter -> GsonConverter(gson, adapter) }

        companion object {
            private val defaultGson = Gson()
        }

    }
}
