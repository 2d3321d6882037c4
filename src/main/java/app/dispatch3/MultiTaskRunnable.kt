package app.dispatch3

import app.callbacks2.ActivityTaskRunnable
import com.soltator.activities.SplashActivity

/**
 * One Runnable for several two-argument tasks; [kind] picks the task, [target] is the object it
 * acts on and [payload] its argument, of the types that branch casts to.
 * Kinds used by callers: 0 (camera session config), 8 (review note sheet), 10 (splash account
 * recovery), 13 (Google sign-in result), 14 (order history).
 */
class MultiTaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // A stored guest account ("@users.example") is recovered: password-grant login with
            // its email, merged into the current user, then the splash goes on.
            10 -> ActivityTaskRunnable(target as SplashActivity, true, payload as String, 0).run()

            else -> throw IllegalStateException("MultiTaskRunnable kind $kind has no task")
        }
    }
}
