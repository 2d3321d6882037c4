package util

import android.os.Handler
import android.os.Looper

/**
 * A handler for delayed UI work (on the main looper unless told otherwise) that its owner clears
 * in one call when its view goes away.
 */
class WeakHandler(looper: Looper = Looper.getMainLooper()) : Handler(looper) {
    /** Drops every pending callback and message. */
    fun removeCallbacksAndMessages() = removeCallbacksAndMessages(null)
}
