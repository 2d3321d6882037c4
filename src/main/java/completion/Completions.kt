package completion

/** Completion callbacks of background work: success with its result, or the failure. */
class Completions {
    /** Marks a callback handed to a completion task; the task reports through [ErrorCallback]. */
    interface CallbackWrapper

    interface ErrorCallback {
        fun onSuccess(result: Any?)

        fun onFailure(e: Exception)
    }
}
