/*
 * Builds list queries on indexOf and listIterator. contains is a linear search, containsAll
 * returns false at the first missing element and true for an empty collection, and subList returns
 * a PersistentSubList over this list.
 */
package persistent.vector

import app.collections.persistent.PersistentList
import app.collections.persistent.PersistentVectorList

abstract class PersistentListBase<E> :
    AbstractList<E>(),
    PersistentVectorList<E> {
    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean {
        @Suppress("LoopToCallChain")
        for (element in elements)
            if (!contains(element))
                return false
        return true
    }

    override fun iterator(): Iterator<E> = listIterator(0)
    override fun listIterator(): ListIterator<E> = listIterator(0)
    override fun subList(fromIndex: Int, toIndex: Int): List<E> = PersistentList.PersistentSubList(this, fromIndex, toIndex)
}
