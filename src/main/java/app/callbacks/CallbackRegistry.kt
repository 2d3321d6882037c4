package app.callbacks

/**
 * Callbacks registered for later delivery. Each [Entry] hands the [Payload]s posted to it
 * (TaskRunnable id 2) to its callback, at most [MAX_CALLS] times.
 */
class CallbackRegistry {
    class Payload(@JvmField val value: Any?)

    class Entry(private val callback: (Payload) -> Unit) {
        private var calls = 0

        @Synchronized
        fun dispatch(payload: Payload) {
            if (calls >= MAX_CALLS) {
                return
            }
            calls++
            callback(payload)
        }
    }

    companion object {
        // A guess: the first commit reads the limit but no value survives.
        const val MAX_CALLS = 100
    }
}
