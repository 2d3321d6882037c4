/*
 * Walks an array both ways by moving the inherited index, throwing NoSuchElementException past
 * either end; next reads then advances, previous steps back then reads.
 */
package persistent.vector

import java.util.NoSuchElementException

internal class ArrayBufferIterator<T>(private val buffer: Array<T>, index: Int, size: Int) : AbstractBufferIterator<T>(index, size) {
    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        return buffer[index++]
    }

    override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()
        return buffer[--index]
    }
}
