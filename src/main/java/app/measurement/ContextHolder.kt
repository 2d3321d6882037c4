package app.measurement

import android.content.Context

/** The application context that the ad measurement code reads, set once at start-up. */
class ContextHolder private constructor() {
    var context: Context? = null

    companion object {
        @JvmField
        val INSTANCE = ContextHolder()
    }
}
