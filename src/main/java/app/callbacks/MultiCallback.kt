/*
 * Implements several unrelated callback interfaces in one class and chooses behaviour from the
 * integer type and two untyped slots, first and second, which each method casts to the types it
 * expects. A caller must build an instance whose type and slots match the interface it is handed
 * to. attachCompleter branches on type, while then, run and onSuccess ignore type and always cast
 * the slots the same way. A mismatched pairing fails with a ClassCastException when the callback
 * fires.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.content.Context
import android.view.Surface
import app.adapters.CompletionForwarder
import kotlinx.coroutines.Deferred
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import app.events.EventDispatcher
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.widget.WidgetListener
import com.amazon.aps.ads.Aps
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.soltator.helpers.SignInGate
import com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment
import com.soltator.views.R
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import com.google.android.gms.tasks.Task
import premium.banner.PremiumOffer as PremiumAction

/** Shared callback whose behaviour is selected by [type]. */
class MultiCallback(
    val type: Int,
    val first: Any?,
    val second: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, ApsAsyncUtil.ApsReturnRunnable, EventDispatcher.Event, com.google.android.gms.tasks.Continuation<Any?, Any?>, SignInGate.SuccessCallback {

    /**
     * Builds the type 4 form with the context in first and the string in second, the layout run()
     * casts them to; MultiCallback("id", ctx) gives type = 4, first = ctx, second = "id".
     */
    constructor(value: String, context: Context) : this(4, context, value)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (type) {
            // Hands the completer out through the shared AtomicReference so other code can
            // complete or cancel the future later, and returns a debug tag; with second = "load"
            // the tag is "load-cancellation".
            0 -> {
                (first as AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>).set(completer)
                return "${second as String}-cancellation"
            }
            1 -> {
                Errors.raise(first)
                throw NullPointerException()
            }
            // Passes the Surface to the view's pending surface request on a direct executor and
            // sets the future to the result the request reports. The request must be non-null here
            // or the !! throws.
            2 -> {
                val textureView = first as androidx.camera.view.TextureViewImplementation
                val surface = second as Surface
                androidx.camera.core.Logger.isDebugEnabled("TextureViewImpl")
                textureView.mSurfaceRequest!!.provideSurface(surface, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor()) { completer.set(it) }
                return "provideSurface[request=" + textureView.mSurfaceRequest + " surface=" + surface + "]"
            }
            else -> {
                // Every type other than 0, 1 and 2 treats first as a coroutine Deferred, completes
                // the future when that job finishes, and returns second as the tag.
                val job = first as Deferred<Any?>
                job.invokeOnCompletion(CompletionForwarder(completer, job))
                return second
            }
        }
    }

    /**
     * Ignores the incoming task and works from the connection task in second. It always returns an
     * already-completed task with a null result, so the outcome reaches the caller only through
     * the calls made on the client.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = first as com.google.firebase.remoteconfig.internal.e_2
        val connectionTask = second as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            // The flag is set under the client's lock before the response is read and cleared
            // under the same lock in finally, so it is reset on every path, including a thrown
            // IOException.
            synchronized(client) {
                client.b = true
            }
            connection = connectionTask.result as HttpURLConnection
            responseCode = connection.responseCode
            if (responseCode == 200) {
                synchronized(client) {
                    client.c = 8
                }
                client.o.h(0, com.google.firebase.remoteconfig.internal.d_2.f)
                client.i(connection).c()
            }
        } catch (e: IOException) {
            // A failed connection is reported through the response code handling below.
        } finally {
            com.google.firebase.remoteconfig.internal.e_2.b(connection)
            synchronized(client) {
                client.b = false
            }
            // A null code means no status was read, for example when the connection task failed,
            // so that case always counts as retryable, as do codes the static check accepts.
            val retryable = responseCode == null || com.google.firebase.remoteconfig.internal.e_2.c(responseCode)
            if (retryable) {
                client.j(Date(System.currentTimeMillis()))
            }
            // Success and retryable outcomes both go to g(). Any other status becomes a server
            // exception carrying the code; for 403 the message comes from the connection's error
            // stream instead of the formatted default.
            if (retryable || responseCode == 200) {
                client.g()
            } else {
                val defaultMessage = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                val message = if (responseCode == 403)
                    com.google.firebase.remoteconfig.internal.e_2.e(connection!!.errorStream) else defaultMessage
                client.f(FirebaseRemoteConfigServerException(responseCode!!, message, 0))
            }
        }
        return com.google.android.gms.tasks.Tasks.forResult(null)
    }

    override fun invoke(listener: Any) {
        when (type) {
            5 -> {
                listener as WidgetListener
            }
            else -> {
                listener as WidgetListener
            }
        }
    }

    override fun run(): Any {
        return Aps.c(first as Context, second as String)
    }

    /**
     * After the gate passes, an already active subscriber sees an error banner; anyone else starts
     * a purchase of the offered plan, which is then tracked with the plan duration's name. A
     * fragment with no activity does nothing.
     */
    override fun onSuccess() {
        val fragment = first as EvvaRixDetailsFragment
        val premiumOffer = second as PremiumAction.PremiumPlan
        val viewModel = fragment.getPairingsViewModel()
        if (viewModel.subscription.isActive()) {
            val activity = fragment.activity
            if (activity != null) {
                CustomGenericBannerDialog(activity, fragment.getString(R.string.error_msg_for_already_premium_subscriber), CustomGenericBannerDialog.BannerLevel.ERROR).show()
            }
        } else {
            val activity = fragment.activity
            if (activity != null) {
                val purchaseViewModel = fragment.getPairingsViewModel()
                val premiumPlanDetail = premiumOffer.planDetails
                purchaseViewModel.startPurchase(activity, premiumPlanDetail)
                val trackingViewModel = fragment.getPairingsViewModel()
                trackingViewModel.trackPurchase("Food pairing dish page", null, premiumPlanDetail.duration.name, false)
            }
        }
    }
}
