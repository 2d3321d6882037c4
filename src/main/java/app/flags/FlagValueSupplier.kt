package app.flags

/** Supplies a value on demand. */
interface FlagValueSupplier {
    fun get(): Any?
}
