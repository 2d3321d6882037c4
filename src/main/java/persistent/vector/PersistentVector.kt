/*
 * A persistent list of more than 32 elements, held as a trie of 32-slot arrays plus a tail array
 * for the last, possibly partial block. get reads the tail for the last block and otherwise
 * descends from root. listIterator hands root, tail and a level count of shift / 5 + 1 to a
 * library iterator.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package persistent.vector

import app.callbacks.SqlUtils

class PersistentVector<E> internal constructor(override val size: Int, private val shift: Int, private val root: Array<Any?>, private val tail: Array<Any?>) :
    PersistentListBase<E>() {
        init {
            require(size > 32) { "Trie-based persistent vector should have at least 33 elements, got $size" }
        }

    companion object {
        /** The empty list; vectors small and large are built from it. */
        @JvmField
        val EMPTY = EmptyPersistentVector
    }

    override fun get(index: Int): E {
        SqlUtils.checkIndex(index, size)

        // Indices past the last full 32-element block are stored in the tail.
        val buffer = if (((size - 1) and 0x1f.inv()) <= index) {
            tail
        }
        else {
            var buffer = root
            var path = shift
            // Each level consumes 5 bits of the index, starting at bit shift; when path reaches 0,
            // buffer is the leaf and the lowest 5 bits pick the element.
            while (path > 0) {
                @Suppress("UNCHECKED_CAST")
                buffer = buffer[index shr path and 0x1f] as Array<Any?>
                path -= 5
            }
            buffer
        }
        @Suppress("UNCHECKED_CAST")
        return buffer[index and 0x1f] as E
    }

    override fun listIterator(index: Int): ListIterator<E> {
        SqlUtils.checkPositionIndex(index, size)
        @Suppress("UNCHECKED_CAST")
        return kotlinx.collections.immutable.implementations.immutableList.PersistentVectorIterator(root, tail as Array<E>, index, size, shift / 5 + 1)
    }
}
