package app.inject

/** Callbacks of a provider whose value arrives later. */
object ProviderCallbacks {
    /** Told once when the value becomes available. */
    fun interface Listener {
        fun onProvided(value: ProviderValue)
    }
}
