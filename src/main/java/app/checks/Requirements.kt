package app.checks

/** Preconditions that fail fast. */
object Requirements {
    /** Returns [value]; a null value throws IllegalArgumentException. */
    @JvmStatic
    fun <T : Any> check(value: T?): T = requireNotNull(value) { "required value is null" }
}
