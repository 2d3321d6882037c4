/*
 * Converts any Iterable to a PersistentList, returning persistent lists unchanged, building
 * builders, and copying anything else into PersistentVector.EMPTY.
 */
package app.collections.persistent

import persistent.vector.PersistentVector

@Suppress("UNCHECKED_CAST")
fun <T> Iterable<T>.toPersistentList(): PersistentList<T> {
    return when (this) {
        is PersistentList<*> -> this as PersistentList<T>
        is PersistentVectorList<*> -> this as PersistentVectorList<T>
        is PersistentVectorList.PersistentVectorBuilder<*> ->
            (this as PersistentVectorList.PersistentVectorBuilder<T>).build()
        else -> {
            val empty = PersistentVector.EMPTY
            // Collections are added in one addAll call, while other iterables are streamed element
            // by element into a builder.
            if (this is Collection) {
                empty.addAll(this)
            } else {
                val builder = empty.builder()
                toCollection(builder)
                builder.build()
            }
        }
    }
}
