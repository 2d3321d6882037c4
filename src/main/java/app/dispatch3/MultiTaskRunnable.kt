package app.dispatch3

import android.hardware.camera2.TotalCaptureResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import app.callbacks2.ActivityTaskRunnable
import app.market.OrderHistoryHelper
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.SplashActivity
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.jsonModels.PurchaseOrder

/**
 * One Runnable for several two-argument tasks; [kind] picks the task, [target] is the object it
 * acts on and [payload] its argument, of the types that branch casts to.
 * Kinds used by callers: 0 (camera session config), 8 (review note sheet), 10 (splash account
 * recovery), 13 (Google sign-in result), 14 (order history).
 */
class MultiTaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Runs on the camera executor: the pending session config is applied, and the
            // completer is set once a capture result carries the new session update id.
            0 -> {
                val host = target as CameraCallbacks
                val completer = payload as CallbackToFutureAdapter.Completer<Any?>
                val updateId = host.requestSessionUpdate()
                host.addCaptureListener(object : CameraCallbacks.CaptureListener {
                    override fun onCaptureResult(result: TotalCaptureResult): Boolean {
                        if (CameraCallbacks.isSessionUpdated(result, updateId)) {
                            completer.set(null)
                            return true
                        }
                        return false
                    }
                })
            }

            // Posted after the review note changed: the sheet holding the note is kept expanded
            // so the growing text stays in view.
            8 -> {
                val behavior = payload as BottomSheetBehavior<NestedScrollView>
                if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // A stored guest account ("@users.example") is recovered: password-grant login with
            // its email, merged into the current user, then the splash goes on.
            10 -> ActivityTaskRunnable(target as SplashActivity, true, payload as String, 0).run()

            // Background thread: waits for the sign-in task, then hands the account's email and
            // display name (or the failure) to the listener on the main thread.
            13 -> {
                val helper = target as GoogleSignInHelper
                val task = payload as Task<GoogleSignInAccount>
                val account = try {
                    Tasks.await(task)
                } catch (e: Exception) {
                    null
                }
                helper.handler.post {
                    val listener = helper.listener ?: return@post
                    if (account != null) listener.onSelected(account.email, account.displayName)
                    else listener.onCleared()
                }
            }

            // Background executor: the vintages of the loaded orders are stored, then the
            // follow-up task (if any) runs.
            14 -> {
                OrderHistoryHelper.cacheOrderVintages(target as List<PurchaseOrder>)
                (payload as Runnable?)?.run()
            }

            else -> throw IllegalStateException("MultiTaskRunnable kind $kind has no task")
        }
    }
}
