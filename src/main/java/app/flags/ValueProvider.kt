package app.flags

/** Supplies the current value of one flag. */
fun interface ValueProvider<V> {
    fun provide(): V?
}
