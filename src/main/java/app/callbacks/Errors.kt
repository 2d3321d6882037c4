package app.callbacks

/** Rethrows a captured failure where a callback must fail with it. */
object Errors {
    @JvmStatic
    fun raise(error: Any?): Nothing = throw error as Throwable
}
