package app.flags

/** Supplies a value on demand. */
interface a2_2 {
    fun zza(): Any?
}
