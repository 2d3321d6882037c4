/*
 * Adapts one target object to many callback interfaces: each override casts the stored target to
 * the type its callback needs and forwards the call. An instance is therefore usable only through
 * callbacks whose cast fits its target, and a mismatched cast throws ClassCastException. The
 * target is the only state and is fixed at construction, so the callbacks share nothing else and
 * need no call order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import analytics.AnalyticsBridge
import bundles.BundleReceiver
import callbacks.CallbackRegistry
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.soltator.activities.AddPlaceActivity
import com.soltator.activities.ScannedAtActivity
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.helpers.Common
import com.soltator.helpers.ItemClickHelper
import com.soltator.search.SoltatorSearchView
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import events.ReloadEvent
import app.callbacks4.ActivityFeedFragment
import org.greenrobot.eventbus.EventBus
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.core.impl.DeferrableSurface
import com.google.android.gms.tasks.Task
import app.paging.LoadState
import com.google.android.gms.maps.GoogleMap
import media.FrameTiming
import media.MediaTimeline
import org.prebid.mobile.rendering.utils.broadcast.local.EventForwardingLocalBroadcastReceiver
import org.prebid.mobile.rendering.utils.helpers.RefreshTriggered
import org.prebid.mobile.rendering.views.base.BaseAdView
import prompts.PromptController
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.CameraUpdateFactory
import app.elbevik.PreviewStatusViewModel
import app.viewmodels.CampaignViewModel
import suggestions.SuggestionController
import com.google.android.gms.tasks.SuccessContinuation
import soltator.web.app.R

class DelegatingCallback(val target: Any) : CallbackToFutureAdapter.Resolver<Any?>,

DTBMRAIDCloseButtonListener,
ApsAsyncUtil.ApsReturnRunnable,

MediaTimeline.SeekMapper,
CallbackRegistry.Listener,
BundleReceiver,
SuccessContinuation<Any?, Any?>,
GoogleMap.OnMapClickListener,

SuggestionController.Callback,
ItemClickHelper.Listener,
com.lapism.searchview.a_2.a_3,
androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
PromptController.Callback,

ActivityFeedFragment.FeedLoadCallback,
CampaignViewModel.FallbackListener,
RefreshTriggered,
EventForwardingLocalBroadcastReceiver.EventForwardingBroadcastListener {
    /**
     * Stores the completer on the surface while holding the surface's own lock, so code that reads
     * mTerminationCompleter under that lock sees it. The returned string only serves as the
     * future's description in its toString.
     */
    override fun attachCompleter(proxy: CallbackToFutureAdapter.Completer<Any?>): Any {
        val surface = target as DeferrableSurface
        synchronized(surface.mLock) {
            surface.mTerminationCompleter = proxy as CallbackToFutureAdapter.Completer<Void>
        }
        return "DeferrableSurface-termination($surface)"
    }

    /**
     * Forwards the chosen item's id as the sort choice. A null item throws NullPointerException at
     * the !!, and returning true marks the click as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        (target as SortAndFilterExploreResultsActivity).onSortSelected(item!!.itemId)
        return true
    }

    override fun run(): Any? {
        return ApsAsyncUtil.e(target)
    }

    /**
     * postValue may be called from any thread, and observers get FAILED later on the main thread.
     * If several values are posted before then, only the last is delivered.
     */
    override fun onFallback() {
        (target as PreviewStatusViewModel).status.postValue(LoadState.FAILED)

    }

    override fun onEvent(event: String?) {
        (target as BaseAdView).a(event)
    }

    // Not SQLiteEventStore.Function: that interface is package-private, and a class outside its
    // package implementing it fails to load.
    fun apply(input: Any?): Any? {
        // Works on the database handed in: every dropped-event row is deleted first, then the
        // upload timestamp in global_log_event_state is set to the store's current wall-clock
        // time, written into the SQL text as a number.
        val store = target as SQLiteEventStore
        val database = input as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.time).execute()
        return null
    }

    /**
     * Example: time 2,000,000 with rate 30 gives 60, which a count of 50 clamps to 49. Multiplying
     * before dividing keeps fractions of 1,000,000, and a count of 0 leaves an empty range, so
     * coerceIn throws IllegalArgumentException.
     */
    override fun clampDelay(time: Long): Long {
        // Scales the time by the rate and keeps the result inside the valid index range.
        return (target as FrameTiming).let { (time * it.rate / 1000000L).coerceIn(0L, it.count - 1L) }
    }

    override fun onMapClick(latLng: LatLng) {
        val activity = target as AddPlaceActivity
        Common.hideKeyboard(activity.applicationContext, activity.nameInput)
        activity.locationPicked = true
        val map = activity.map
        try {
            // clear removes every earlier marker, so at most one pin is left, and its
            // RemoteException is rethrown as RuntimeRemoteException.
            map.clear()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val options = MarkerOptions()
        val longitude = latLng.longitude
        options.position(LatLng(latLng.latitude, longitude))
        val icon = activity.markerIcon
        if (icon != null) {
            options.icon(icon)
        }
        activity.map.addMarker(options)
        activity.latitude = latLng.latitude

        activity.longitude = longitude
        // Trimming every character up to the space code point, as Java's String.trim does, makes
        // an all-whitespace field count as empty. This only ever enables the button and never
        // disables it.
        if (activity.nameInput.text.toString().trim { it <= ' ' }.length > 0 &&
            activity.addressInput.text.toString().trim { it <= ' ' }.length > 0
        ) {
            activity.saveButton.isEnabled = true
        }
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(activity.latitude, activity.longitude), 15.0F))
    }

    override fun useCustomButtonUpdated() {
        ApsInterstitialActivity.c(target as ApsInterstitialActivity)
    }

    override fun onSaveState(outState: Bundle?) {
        (target as AnalyticsBridge).receiver.onSaveState(outState)
    }

    /**
     * The reload event goes out on the default bus before the fragment's own load starts, which is
     * called with 0L.
     */
    override fun onReady() {
        val model = target as ActivityFeedFragment
        EventBus.getDefault().post(ReloadEvent())
        model.loadActivities(0L)
    }

    override fun onItemTextClicked(view: View) {
        val activity = target as ScannedAtActivity
        // The tapped row must contain textView_item_text, or the !! throws NullPointerException.
        // The text is stored before it fills the search field.
        val text = view.findViewById<TextView>(R.id.textView_item_text)!!.text.toString()
        activity.selectedText = text
        (activity.binding.searchView as SoltatorSearchView).setQuery(text)
    }

    override fun d(view: View) = onItemTextClicked(view)

    /**
     * The incoming result is ignored, and target must be the topic name as a String. The returned
     * Task completes when that subscription does.
     */
    override fun then(input: Any?): Task<Any?> {
        // The topic subscription, through the public call that runs on the same subscriber.
        @Suppress("UNCHECKED_CAST")
        return FirebaseMessaging.getInstance().subscribeToTopic(target as String) as Task<Any?>
    }
}
