package logging

import android.util.Log

/** Whether the ad measurement code logs; follows the "OMIDLIB" log tag's level. */
object LogConfig {
    private const val TAG = "OMIDLIB"

    val enabled: Boolean
        get() = Log.isLoggable(TAG, Log.DEBUG)
}
