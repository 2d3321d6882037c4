/*
 * Adapts several unrelated callback interfaces to one class whose behaviour comes from the two
 * untyped values it carries. Each override casts first and second to the types that its callback
 * expects, so a wrong pairing fails with ClassCastException as soon as the callback fires. Price
 * results are passed to the binder's UI thread. The CameraX resolver links a completer to
 * initialization. A location success chains a last-location lookup on the host's executor, and a
 * sign-in success opens the premium stories screen. The instance holds no mutable state.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.Fragment

import com.soltator.activities.BaseActivity
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.helpers.PriceAvailabilityLoader
import com.soltator.helpers.SignInGate
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse

import com.google.android.exoplayer2.analytics.AnalyticsListener
import checkout.LocationRequester
import androidx.concurrent.futures.CallbackToFutureAdapter
import lambdas.LocationContinuation
import lambdas.PriceRunnable
import listeners.ListenerGroup
import com.google.android.gms.location.FusedLocationProviderClient
import market.PriceAdapter
import prices.PriceAvailabilityBinder
import runtime.TaskListener
import app.useranalysis.OnboardingId
import androidx.camera.core.CameraX

import java.util.concurrent.Executor

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class DeferredCallback(
    val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, ListenerGroup.Event, OnSuccessListener<Any?>, SignInGate.SuccessCallback,
    DecimalReviewFragment.ReviewCallback, PriceAvailabilityLoader.Callback {

    /**
     * The response is not read. The binder and holder go to a PriceRunnable of kind 21, and
     * runOnUiThread runs it at once when already on the main thread and otherwise posts it there.
     */
    override fun onPriceAvailability(response: PriceAvailabilityResponse?) {
        val binder = first as PriceAvailabilityBinder
        val holder = second as PriceAdapter.ViewHolder
        binder.activity.runOnUiThread(PriceRunnable(21, binder, holder))
    }

    /**
     * first must be the CameraX instance. The returned string is only the label that
     * CallbackToFutureAdapter attaches to the future for debugging.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val cameraX = first as CameraX
        // CameraX runs its own initialisation; the completer follows its initialize future.
        @Suppress("UNCHECKED_CAST")
        androidx.camera.core.impl.utils.futures.Futures.propagate(cameraX.initializeFuture, completer as CallbackToFutureAdapter.Completer<Void>)
        return "CameraX initInternal"
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                listener as AnalyticsListener
            }
            else -> {
                listener as AnalyticsListener
            }
        }
    }

    /**
     * Runs when the preceding task succeeds, and its result is ignored. first must be a
     * LocationRequester whose host is a BaseActivity, and second the fused location client.
     */
    override fun onSuccess(result: Any?) {
        val requester = first as LocationRequester
        val client = second as FusedLocationProviderClient
        val lastLocation: Task<Location> = client.lastLocation
        val host = requester.host as BaseActivity
        // continueWith calls LocationContinuation whether the lookup succeeded or failed. So the
        // failure listener, attached to the continued task on the same executor, fires only when
        // that continuation throws.
        val continued = lastLocation.continueWith(host.executor, LocationContinuation(requester, 11))
        val failureListener = TaskListener(requester, 8)
        continued.addOnFailureListener(host.executor, failureListener)
    }

    /**
     * first must be a View and is used only for its Context. second must be the dialog fragment,
     * which starts the activity so the launch goes through the fragment's host.
     */
    override fun onSuccess() {
        val view = first as View
        val fragment: Fragment = second as AddDrinkingWindowDialogFragment
        val context = view.context
        val intent: Intent = PremiumStoriesActivity.createIntent(context, OnboardingId.DRINKING_WINDOWS, "Drinking window modal", null,
            null)
        // The same source label goes both into createIntent and into the arg_source extra.
        intent.putExtra("arg_source", "Drinking window modal")
        fragment.startActivity(intent)
    }
}
