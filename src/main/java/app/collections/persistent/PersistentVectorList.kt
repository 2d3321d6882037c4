/*
 * Declares a persistent list subtype and a mutable builder whose build() returns one.
 */
package app.collections.persistent

interface PersistentVectorList<E> : PersistentList<E>, Collection<E> {
    interface PersistentVectorBuilder<E> : MutableList<E>, MutableCollection<E> {
        fun build(): PersistentVectorList<E>
    }
}
