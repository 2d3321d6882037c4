/*
 * Iterates an array in order; next past the end throws NoSuchElementException and leaves index
 * unchanged.
 */
package kotlin.jvm.internal

class ArrayIterator<T>(@JvmField val array: Array<T>) : Iterator<T> {
    @JvmField var index = 0
    override fun hasNext() = index < array.size // array elements can be nulls
    override fun next(): T { try { return array[index++] } catch(e:ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) } }
}
