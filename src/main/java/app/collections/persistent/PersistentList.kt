/*
 * Declares a read-only list type and a sublist view that reads its source through an index offset.
 */
package app.collections.persistent

import app.callbacks.SqlUtils

interface PersistentList<out E> : List<E>, Collection<E> {
    class PersistentSubList<E>(
        val source: PersistentList<E>,
        val fromIndex: Int,
        toIndex: Int
    ) : AbstractList<E>(), PersistentList<E> {
        override val size = toIndex - fromIndex

        init {
            SqlUtils.checkRangeBounds(fromIndex, toIndex, source.size)
        }

        override fun get(index: Int): E {
            SqlUtils.checkIndex(index, size)
            return source.get(fromIndex + index)
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            SqlUtils.checkRangeBounds(fromIndex, toIndex, size)
            // Both bounds shift by this view's fromIndex, so nested views still read the original
            // source: subList(1, 3) of a view starting at 2 covers source indices 3 and 4.
            return PersistentSubList(source, fromIndex + this.fromIndex, this.fromIndex + toIndex)
        }
    }
}
