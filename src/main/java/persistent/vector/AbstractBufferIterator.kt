/*
 * Tracks a list iterator's cursor: index is the next element's position, from 0 to size.
 */
package persistent.vector

internal abstract class AbstractBufferIterator<out E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
