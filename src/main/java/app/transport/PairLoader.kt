package app.transport

/** Types for reading (id, first, second) rows: a [Callback] folds the cursor into [Pair]s. */
object PairLoader {
    fun interface Callback {
        fun apply(cursor: Any?): Any?
    }

    data class Pair(val first: String?, val second: String?)
}
