/*
 * Picks a Scarlet message adapter from the target type: String gets a TextMessageAdapter and
 * ByteArray gets a BytesMessageAdapter, each created fresh on every call.
 */
package app.message.adapter

import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.MessageAdapter
import java.lang.reflect.Type

class MessageAdapterFactory : MessageAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Array<Annotation>,
    ): MessageAdapter<*> {
        // Matching uses the raw class, so generic parameters are ignored; any other type throws.
        return when (TypeToken.get(type).rawType) {
            String::class.java -> TextMessageAdapter()
            ByteArray::class.java -> BytesMessageAdapter()
            else ->
                throw IllegalArgumentException(
                    "Type is not supported by this MessageAdapterFactory: $type",
                )
        }
    }
}
