package app.callbacks

/** Hands a CallbackResponse to a callback on the thread the task is posted to (TaskRunner2 kind 6). */
class CallbackDispatcher {
    fun interface Callback {
        fun onSuccess(response: CallbackResponse)
    }

    class StringCallbackHolder(val callback: Callback)
}
