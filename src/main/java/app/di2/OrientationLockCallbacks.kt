/*
 * Acts as application-wide activity lifecycle callbacks, of which only the creation hook does
 * anything. On creation it logs the activity's simple class name to Crashlytics. It then sets
 * full-sensor rotation for VideoPlayActivity and portrait for every other activity. All other
 * hooks are empty.
 */
package app.di2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.soltator.activities.VideoPlayActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics

class OrientationLockCallbacks : Application.ActivityLifecycleCallbacks {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val activityName =
            activity.javaClass.simpleName

        // The name is logged before the orientation change, so any crash report records which
        // activity was being created.
        FirebaseCrashlytics.getInstance().log(activityName)

        // Any exception from setting requestedOrientation is swallowed. Activity creation then
        // continues with whatever orientation applied before.
        try {
            if (activity is VideoPlayActivity) {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (t: Exception) {
            // Failures to set the orientation are ignored
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
