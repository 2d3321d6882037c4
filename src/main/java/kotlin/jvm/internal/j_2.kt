package kotlin.jvm.internal

import kotlin.Function as Invocable

interface j_2<out R> : Invocable<R> {
    /**
     * Reported by the implementer; no shown code checks it against calls.
     */
    val arity: Int
}
