/*
 * Wraps the array without copying, so writes to the array show in the buffer.
 */
package app.image.mapper

import fetch.FetchContext
import java.nio.ByteBuffer

internal class ByteBufferMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, context: FetchContext): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
