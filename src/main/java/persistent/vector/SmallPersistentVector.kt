package persistent.vector

import app.callbacks.SqlUtils
import app.collections.persistent.PersistentVectorList

/** A persistent list held in one array; lists are never changed in place, so the array is shared. */
class SmallPersistentVector<E>(private val buffer: Array<Any?>) : PersistentListBase<E>() {
    override val size: Int
        get() = buffer.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E {
        SqlUtils.checkIndex(index, size)
        return buffer[index] as E
    }

    @Suppress("UNCHECKED_CAST")
    override fun listIterator(index: Int): ListIterator<E> {
        SqlUtils.checkPositionIndex(index, size)
        return ArrayBufferIterator(buffer as Array<E>, index, size)
    }
}

/** The empty vector that new vectors start from: all at once with [addAll], or through a [builder]. */
object EmptyPersistentVector {
    fun <E> addAll(elements: Collection<E>): PersistentVectorList<E> = SmallPersistentVector(elements.toTypedArray<Any?>())

    fun builder(): Builder = Builder()

    /** Collects elements, then [build] freezes them into a persistent list. */
    class Builder : ArrayList<Any?>() {
        fun <E> build(): PersistentVectorList<E> = SmallPersistentVector(toTypedArray())
    }
}
