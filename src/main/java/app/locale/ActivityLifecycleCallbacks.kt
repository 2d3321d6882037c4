/*
 * Adapts the framework's activity lifecycle callbacks to one function that runs when an activity
 * is created; all other lifecycle events do nothing.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleCallbacks(
    private val onCreated: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    /**
     * The saved-state bundle is dropped, so the function runs the same way on first creation and
     * on recreation.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onCreated(activity)
    }
}
