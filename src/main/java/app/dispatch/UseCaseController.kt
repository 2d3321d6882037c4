package app.dispatch

import android.util.Log

/**
 * A camera's use cases: which of them are attached and active, the session rebuilt from the
 * active ones, and a restart when the device has to be reopened.
 */
abstract class UseCaseController(private val logTag: String) {
    val useCaseRegistry = UseCaseRegistry()

    /** The camera's state; [STATE_REOPENING] while the device is being reopened. */
    @Volatile
    var state = 0

    fun debugLog(message: String) {
        Log.d(logTag, message)
    }

    /** Rebuilds the capture session from the active use cases of [useCaseRegistry]. */
    abstract fun refreshUseCases()

    /** Closes the device and opens it again. */
    abstract fun restart()

    /** Device callbacks of [outer]. */
    open class StateCallback(@JvmField val outer: UseCaseController)

    companion object {
        const val STATE_REOPENING = 4
    }
}
