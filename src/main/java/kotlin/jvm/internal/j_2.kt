/*
 * Function type that also reports how many parameters it takes.
 */
package kotlin.jvm.internal

import kotlin.Function

interface j_2<out R> : Function<R> {
    val arity: Int
}
