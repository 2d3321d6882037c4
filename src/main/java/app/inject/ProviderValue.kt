package app.inject

/** Supplies a value on demand, e.g. a component that is created lazily. */
fun interface ProviderValue {
    fun get(): Any?
}
