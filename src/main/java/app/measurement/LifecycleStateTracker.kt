package app.measurement

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle

/** Whether the app is in the foreground, for ad measurement; kept up to date by [stateCallbacks]. */
class LifecycleStateTracker private constructor() : StateCallbacks.Listener {
    var started = false

    @Volatile
    var foreground = false

    val stateCallbacks = StateCallbacks()

    override fun onStateChanged(active: Boolean) {
        foreground = active
    }

    companion object {
        @JvmField
        val INSTANCE = LifecycleStateTracker()
    }
}

/** Recomputes the foreground state when activities start or stop, and reports changes. */
class StateCallbacks : Application.ActivityLifecycleCallbacks {
    fun interface Listener {
        fun onStateChanged(active: Boolean)
    }

    var listener: Listener? = null
    var registered = false
    var active = false

    /** True while one of the app's processes is shown to the user. */
    fun computeActive(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    fun notifyState(active: Boolean) {
        listener?.onStateChanged(active)
    }

    private fun update(nowActive: Boolean) {
        if (registered && nowActive != active) {
            active = nowActive
            notifyState(nowActive)
        }
    }

    override fun onActivityStarted(activity: Activity) = update(true)

    override fun onActivityStopped(activity: Activity) = update(computeActive())

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
