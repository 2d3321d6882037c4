package app.handlers

/** Hands a string result to a callback on the thread the task is posted to. */
class StringCallbacks {
    fun interface Callback {
        fun deliver(data: String)
    }

    class StringCallbackHolder(val callback: Callback)
}
