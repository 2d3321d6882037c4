package capture

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Waits for the repeating request of a capture session to start: [completer] is set when the
 * wait is attached and completed by the session's capture callback.
 */
class RepeatingRequestWaiter {
    @JvmField
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null

    override fun toString(): String = "RepeatingRequestWaiter@" + Integer.toHexString(hashCode())
}
