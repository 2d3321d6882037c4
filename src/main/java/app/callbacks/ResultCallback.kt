/*
 * Bundles callbacks for several libraries behind one class, each reading its inputs from the
 * untyped first and second values with casts. The constructor arguments must therefore match the
 * callback that will fire. Price results are posted to the UI thread to fill chips. A received
 * Gmail token is saved to preferences before the friends screen refreshes, and queried purchases
 * go through the billing manager and then to a caller lambda. A surface completer is handed out
 * through an AtomicReference, and a downloaded rules file is attached to a model task handler
 * before that handler's post-execute action runs reflectively.
 */
package app.callbacks

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.material.chip.ChipGroup
import com.soltator.CoreApplication
import com.soltator.helpers.GmailAuthHelper
import com.soltator.helpers.PriceAvailabilityLoader
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse

import com.google.android.exoplayer2.analytics.AnalyticsListener
import app.billing.tasks.PremiumBillingManager as BillingManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.callbacks4.FindFriendsFragment2
import lambdas.ChipsRunnable
import listeners.ListenerGroup
import prices.PriceChipsBinder
import com.google.android.exoplayer2.video.VideoSize
import androidx.camera.core.SurfaceRequest

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

/**
 * kind is read only in invoke, and every branch there casts the listener to AnalyticsListener.
 */
class ResultCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, FileDownloadTask.Callback, ListenerGroup.Event, GmailAuthHelper.Listener,
    PriceAvailabilityLoader.Callback, com.soltator.helpers.GoogleConnectHelper.ConnectCallback {

    /**
     * The response itself is ignored. A ChipsRunnable of kind 18 gets the callback and the
     * ChipGroup and runs on the binder activity's UI thread.
     */
    override fun onPriceAvailability(response: PriceAvailabilityResponse?) {
        val callback = first as PriceChipsBinder.Loader.Callback
        val chipGroup = second as ChipGroup
        callback.loader.binder.activity.runOnUiThread(ChipsRunnable(18, callback, chipGroup))
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so refresh can
     * already read the new gmail_access_token.
     */
    override fun onTokenReceived() {
        val fragment = first as FindFriendsFragment2
        val token = second as String
        CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", token).apply()
        fragment.refresh()
    }

    /** The Google connect request has ended: the token is kept and the friends list reloads. */
    fun saveGmailToken() = onTokenReceived()

    /**
     * second must be a function taking the purchase list. Only Purchase elements reach the
     * manager, while the lambda gets the full list unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun onPurchasesQueried(result: com.android.billingclient.api.BillingResult, purchases: List<*>) {
        val manager = first as BillingManager
        val onPurchases = second as (List<*>) -> Unit
        purchases.size
        purchases.size
        // The queried purchases are handled like updated ones, before the listener gets them.
        manager.onPurchasesUpdated(result, purchases.filterIsInstance<com.android.billingclient.api.Purchase>())
        onPurchases(purchases)
    }

    /**
     * Publishes the completer through the AtomicReference in second. The tag embeds the request's
     * hashCode, so the label shows which SurfaceRequest it came from.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val holder = first as SurfaceRequest
        val completerRef = second as AtomicReference<Any?>
        completerRef.set(completer)
        return "SurfaceRequest-surface-recreation(" + holder.hashCode() + ")"
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                val size = second as VideoSize
                listener as AnalyticsListener
                val width = size.width
            }
            3 -> {
                listener as AnalyticsListener
            }
            else -> {
                listener as AnalyticsListener
            }
        }
    }

    /**
     * first must be the task handler and second the Model, and the handler is changed in place.
     * getDeclaredField throws NoSuchFieldException when no such field exists, and a null action is
     * simply skipped.
     */
    override fun onComplete(file: File) {
        val handler = first as ModelManager.TaskHandler
        handler.model = second as Model
        handler.ruleFile = file
        // The handler's post-execute action is private in the SDK; it runs once model and rules are set.
        val onPostExecute = ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute")
        onPostExecute.isAccessible = true
        (onPostExecute.get(handler) as Runnable?)?.run()
    }
}
