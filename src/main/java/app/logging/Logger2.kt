package app.logging

import android.util.Log

/** Logs a message under a tag, as the prefix followed by the detail (e.g. an exception message). */
object Logger2 {
    @JvmStatic
    fun log(prefix: String, message: String?, tag: String?) {
        Log.d(tag, prefix + message)
    }

    @JvmStatic
    fun error(prefix: String, message: String?, tag: String?) {
        Log.e(tag, prefix + message)
    }
}
