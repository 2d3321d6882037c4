/*
 * Routes many unrelated callback interfaces through one class that holds only a `target` object
 * and an integer `kind`. Each override casts `target` to the type that callback belongs to and
 * forwards the event to it or works directly on its fields, so a dispatcher built with the wrong
 * target type throws ClassCastException on the first callback. Where one interface serves several
 * targets, `kind` picks the branch, and any unmatched value falls to the `else` branch. The
 * file-level suppression lets the code reach members that Kotlin would otherwise treat as
 * invisible, such as decoder pool fields and the URL builder's parse method.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.content.Intent
import android.graphics.ColorSpace
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.preference.Preference

import com.google.android.material.chip.ChipGroup
import com.google.android.material.internal.ViewUtils
import com.lapism.searchview.SearchView
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.databasemanager.othermodels.RequestStatusType
import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment
import com.soltator.helpers.Resource
import com.soltator.helpers.SignInGate
import com.soltator.helpers.DebouncedAction
import com.soltator.helpers.UriReader
import com.soltator.retrofit.ApiClient
import com.soltator.ralvatix.activities.ChangeWineryActivityImpl
import com.soltator.ralvatix.fragments.SearchVintageResultsFragment
import com.soltator.workers.SendSocialActionWorker
import app.feed2.FeedAdapter
import app.settings.SettingsFragment
import app.useranalysis.ViewMode
import app.useranalysis.SocialActionType
import app.people.adapters.FollowersAdapter
import database.DatabaseHelper
import app.analytics.AnalyticsTracker
import app.util.setVisible
import app.market.bands.AbstractVintageBinder
import adapters.ExploreResultsAdapter
import app.callbacks4.SearchAllSoltatorFragment2

import abtesting.AbTestingException
import capture.RepeatingRequestWaiter
import com.google.android.exoplayer2.decoder.SimpleDecoder
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer
import android.graphics.ColorSpace.Rgb.TransferParameters
import java.util.function.DoubleUnaryOperator
import config.RemoteConfigClient
import configcache.ConfigCache
import configcache.ConfigFileStorage
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import events.SearchEvents
import androidx.concurrent.futures.CallbackToFutureAdapter
import okhttp3.Request
import okhttp3.HttpUrl
import com.google.android.exoplayer2.util.ListenerSet
import loading.ResourceLoader
import androidx.paging.PageKeyedDataSource
import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.exoplayer2.Player
import premium.PremiumGate
import social.FriendRequests
import users.UserSearch
import socket.RequestFactory

import storefront.OnSaleBandController
import updates.FeedUpdates
import androidx.core.view.WindowInsetsCompat

import java.io.IOException

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Tasks

import org.json.JSONArray
import org.json.JSONException
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

/**
 * Both properties are fixed at construction. Only `attachCompleter`, `invoke`, `applyAsDouble` and
 * `onSuccess` read `kind` (checking 0, 6, 3 and 13); every other override ignores it.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : CallbackToFutureAdapter.Resolver<Any?>, FeedUpdates.Listener, DoubleUnaryOperator, UserSearch.Callback,
    ListenerSet.Event<Any>, DecoderOutputBuffer.Owner<SimpleDecoderOutputBuffer>, ViewUtils.OnApplyWindowInsetsListener, Continuation<Any, Any>, SearchEvents.Listener,
    ChipGroup.OnCheckedStateChangeListener, SignInGate.SuccessCallback, ResourceLoader.Listener, OnFailureListener, PopupMenu.OnMenuItemClickListener, PremiumGate.Callback,
    FriendRequests.Callback, RequestFactory, Preference.OnPreferenceClickListener, SdkInitializationListener,
    SearchView.c_2, DebouncedAction.StringCallback {
    /**
     * Forwards to the adapter's full `notifyDataSetChanged`, so every visible row is rebound, not
     * just the rows that changed.
     */
    override fun onDataSetChanged() {
        (target as FeedAdapter).notifyDataSetChanged()
    }


    override fun releaseOutputBuffer(buffer: SimpleDecoderOutputBuffer) {
        val decoder = target as SimpleDecoder<*, SimpleDecoderOutputBuffer, *>
        // The decoder's lock is shared with its decoding thread, so the pool array, the count and
        // the input queue are only read or written while holding it.
        synchronized(decoder.lock) {
            // Clearing flags and data means a buffer taken from the pool again carries nothing
            // over from its last use.
            buffer.flags = 0
            buffer.data = null
            // Return the buffer to the available pool and wake the decoding thread if it has work
            val available = decoder.availableOutputBufferCount++
            decoder.availableOutputBuffers[available] = buffer
            val pendingAllocation = decoder.availableOutputBufferCount
            if (!decoder.queuedInputBuffers.isEmpty() && pendingAllocation > 0) {
                (decoder.lock as java.lang.Object).notify()
            }
        }
    }


    override fun logEvent(name: String, value: String) {
        (target as SearchAllSoltatorFragment2).host.trackEvent(name, value)
    }


    override fun c() {
        (target as ChangeWineryActivityImpl).supportFinishAfterTransition()
    }


    override fun onDelayedValue(query: String) {
        val fragment = target as SearchVintageResultsFragment
        // The query is stored before loading, so the load of page 0 uses it and results restart
        // from the first page.
        fragment.query = query
        fragment.loadNextPage(0)
    }


    override fun onInitializationComplete(status: InitializationStatus) {
        // Nothing to do once the ad SDK reports its status.
    }


    override fun onResult(result: Resource.Success<*>) {

        val controller = target as OnSaleBandController
        val band = controller.bandId
        try {
            // The unchecked cast accepts a null body. `storeVintages` runs even for a null or
            // empty list, before the emptiness check.
            val vintages = result.body as List<*>?
            controller.storeVintages(vintages)
            // Only a non-empty list shows the band and returns early. A null or empty list, or an
            // IOException thrown anywhere inside the try, falls through to `hideBand`.
            if (vintages != null && !vintages.isEmpty()) {
                controller.bindVintages(
                    vintages,
                    controller.bandContext,
                    controller.bandFilter,
                    controller.bandSort,
                    controller.bandSource
                )
                controller.bandModel.title = "On sale right now"
                controller.bandModel.bandId = band
                controller.bandModel.isLoaded = true
                controller.bandModel.update()
                controller.bandModel.bandId = band
                controller.bandModel.style = controller.config.bandStyle
                // Logged after the model is updated, so the adapter title is read from the model
                // as just configured.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.MERCHANT_STOREFRONT_SHOW_BAND,
                    "Band type",
                    "On sale right now",
                    "Layout",
                    AbstractVintageBinder.getAdapterTitle(controller.bandModel)
                )
                controller.showBand()
                return
            }
        } catch (ignored: IOException) {
        }
        controller.hideBand()
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        val fragment = target as SmartCameraFragment
        // The wine-label chip is checked first, so if both ids were present, the single-scan
        // branch wins. If neither is present, only the shutter icon is refreshed.
        if (checkedIds.contains(fragment.binding.menuWineLabel.id)) {
            fragment.binding.autoScanMenu.setVisible(true)
            fragment.trackScanModeToggle(ViewMode.WINE_LIST, false)
            fragment.binding.bottomControlsID.root.visibility = View.VISIBLE
            val viewModel = fragment.cameraXViewModel
            // The session mode and the view-model mode are both set before `restartScanning`, so
            // the restart picks up the new mode.
            viewModel.scanSession?.scanMode = ViewMode.SINGLE
            viewModel.scanMode = ViewMode.SINGLE
            viewModel.restartScanning(true)
            fragment.trackScanModeToggle(ViewMode.SINGLE, true)
            fragment.recentScansFragment?.handleScanState(ViewMode.SINGLE)
            fragment.updateTopOverlay(0L, false)
        } else if (checkedIds.contains(fragment.binding.menuWineList.id)) {
            fragment.binding.autoScanMenu.isChecked = false
            fragment.binding.autoScanMenu.visibility = View.INVISIBLE
            // The current mode is tracked as toggled off before it is overwritten, and the new
            // mode is then tracked as on after the restart.
            fragment.trackScanModeToggle(fragment.cameraXViewModel.scanMode, false)
            val viewModel = fragment.cameraXViewModel
            viewModel.scanSession?.scanMode = ViewMode.WINE_LIST
            viewModel.scanMode = ViewMode.WINE_LIST
            viewModel.restartScanning(true)
            fragment.trackScanModeToggle(ViewMode.WINE_LIST, true)
            fragment.binding.bottomControlsID.root.visibility = View.GONE
            fragment.recentScansFragment?.handleScanState(ViewMode.WINE_LIST)
            fragment.updateTopOverlay(0L, true)
            fragment.showPremiumShowcase()
        }
        // Runs in every case, including when neither chip id is in the list.
        fragment.setShutterIcon(fragment.cameraXViewModel.isSingleScanMode())
    }


    /**
     * Stores the completer on the target so that target can later complete the future. The
     * returned string is the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            0 -> {
                val listener = target as androidx.camera.camera2.internal.Camera2CapturePipeline.ResultListener
                // The generic completer is narrowed to the capture-result type that the listener's
                // field expects.
                listener.mCompleter = completer as CallbackToFutureAdapter.Completer<android.hardware.camera2.TotalCaptureResult>

                return "waitFor3AResult"
            }
            else -> {
                val waiter = target as RepeatingRequestWaiter
                waiter.completer = completer
                // The tag embeds the waiter's own `toString`, so each waiter yields a distinct
                // label.
                return "WaitForRepeatingRequestStart[" + waiter + "]"
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as SettingsFragment).updateToolbarTitle(
            "https://www.wineco.example/privacy?country=" + ApiClient.getCountryCode())
        // Returning true marks the click as handled.
        return true
    }


    /**
     * `ListenerSet` calls this once per registered listener. Only kind 6 does anything: it passes
     * the playback state taken from the captured snapshot.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            6 -> {
                val snapshot = target as PlaybackInfo
                (listener as Player.Listener).onPlaybackStateChanged(snapshot.playbackState)
            }
            else -> {
                // Nothing to dispatch for this event.
            }
        }
    }


    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
        initialPadding: ViewUtils.RelativePadding
    ): WindowInsetsCompat {
        // In a right-to-left layout the start and end paddings swap sides. The system insets
        // are added on top of the original padding, not on top of the current padding.
        val paddingView: View = (target as com.google.android.material.search.SearchView).toolbar
        // Example: initial start 16 and end 8 with a left inset of 24. In LTR, the left padding is
        // 40 and the right is 8. In RTL, the left padding is 8 + 24 = 32 and the right is 16.
        val isPaddingRelative = ViewUtils.isLayoutRtl(paddingView)
        val startPadding =
            if (isPaddingRelative) initialPadding.end else initialPadding.start
        val endPadding =
            if (isPaddingRelative) initialPadding.start else initialPadding.end
        // Top and bottom come straight from the initial padding, so vertical insets are never
        // applied.
        paddingView.setPadding(
            insets.systemWindowInsetLeft + startPadding,
            initialPadding.top,
            insets.systemWindowInsetRight + endPadding,
            initialPadding.bottom
        )
        return insets
    }


    /**
     * Passes the page and its key through unchanged. A null `nextKey` tells the paging source
     * there are no further pages.
     */
    override fun onUsersLoaded(items: ArrayList<*>, nextKey: Long?) {
        (target as PageKeyedDataSource.LoadCallback<Long?, Any?>).onResult(items, nextKey)
    }


    override fun applyAsDouble(x: Double): Double {
        val this_ = target
        return when (kind) {
            3 -> {
                (this_ as ColorSpace.Rgb).eotf.applyAsDouble(x)
            }
            else -> {
                // Inverse of the parametric transfer curve
                val params = this_ as TransferParameters
                val coeffA = params.a
                val coeffD = params.d
                val coeffC = params.c
                if (x >= coeffD * coeffC) {
                    (Math.pow(x - params.e, 1.0 / params.g) - params.b) / coeffA
                } else {
                    (x - params.f) / coeffC

                }
            }
        }
    }


    override fun getSource(): Request {
        val userIds = target as List<*>?
        val url = "https://api.wineco.example/v/9.0.0/ws/users/search".replaceFirst(Regex("^ws"), "http")
        val urlBuilder = HttpUrl.Builder()
        urlBuilder.parse(null, url)
        val resolvedHttpUrl = urlBuilder.build().newBuilder()

        // A null or empty id list leaves the query parameter out entirely.
        if (userIds != null && !userIds.isEmpty()) {
            // Ids are joined with commas using each element's `toString`, so [3, 7] becomes "3,7".
            resolvedHttpUrl.addQueryParameter("context_user_ids", TextUtils.join(",", userIds))
        }
        val combinedUrl = resolvedHttpUrl.build().toString().replaceFirst(Regex("^http"), "ws")
        val requestBuilder = Request.Builder()
        requestBuilder.url(combinedUrl)
        // The access token is read on every call, so each request built here carries the token
        // current at that moment.
        requestBuilder.addHeader("Authorization", "Bearer " + ApiClient.oAuth.getAccessToken())
        return requestBuilder.build()
    }


    override fun onFailure(e: Exception) {
        (target as UriReader.UriCallback).onFailure(e)
    }


    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val adapter = target as ExploreResultsAdapter
        // The menu item id is passed through as the sort key, and returning true consumes the
        // click.
        adapter.sortBy(menuItem.itemId)
        return true
    }

    override fun onSuccess() {
        when (kind) {
            // Kind 13 opens the premium sign-up screen, with a source extra naming the cellar
            // filter entry point. Every other kind runs the follower request toggle.
            13-> {
                val dialog = target as WineListFilterOptionsBottomSheetDialogFragment
                val intent = Intent(dialog.activity, PremiumSignUpActivity::class.java)
                intent.putExtra("arg_source", "Cellar - Drinking window - filters")
                dialog.startActivity(intent)
            }

            else -> {
                val adapter = target as FollowersAdapter
                val action: SocialActionType
                // A pending request is withdrawn (status none, UNREQUEST). Any other status,
                // including none, becomes pending with REQUESTED.
                if (RequestStatusType.pending.equals(adapter.user.request_status)) {
                    adapter.user.request_status = RequestStatusType.none
                    action = SocialActionType.UNREQUEST
                } else {
                    adapter.user.request_status = RequestStatusType.pending
                    action = SocialActionType.REQUESTED
                }
                // The local status is flipped before the action is queued, so the list reflects
                // the change without waiting for the worker.
                SendSocialActionWorker.enqueueSocialAction(
                    adapter.context,
                    adapter.user.friend_soltatorId, action
                )
                adapter.user.setScreen(2)
                // The updated user row is written before the callback fires, so the callback sees
                // the stored state.
                DatabaseHelper.getUsersFbFriendsDao2().insertOrReplace(adapter.user)
                adapter.callback.onFriendsLoaded(adapter.user)
            }
        }
    }

    override fun then(task: Task<Any>): Any {
        val client: RemoteConfigClient = target as RemoteConfigClient
        // When task.isSuccessful() is false, nothing is cleared and the method returns false.
        if (task.isSuccessful()) {
            // On success, the cached fetch task is replaced with one already resolved to null, and
            // the stored file is deleted. Each step is synchronized on its own object.
            val fetchedTemplate: ConfigCache = client.fetchedConfigsCache
            synchronized(fetchedTemplate) { fetchedTemplate.cachedTask = Tasks.forResult(null) }


            val fileStorageContents: ConfigFileStorage = fetchedTemplate.storage
            synchronized(fileStorageContents) { fileStorageContents.context.deleteFile(fileStorageContents.fileName) }


            // A null result is only logged, and the method still returns true.
            if (task.getResult() != null) {
                val fileStorageTask: JSONArray =
                    (task.getResult() as com.google.firebase.remoteconfig.internal.ConfigContainer).abtExperiments
                val abTesting = client.abTesting
                // With no A/B testing client, experiment data is skipped without any log.
                if (abTesting != null) {
                    try {
                        // Parse and update failures are logged and not rethrown, so they never
                        // turn the continuation's result into a failure. JSON errors are logged at
                        // error level and update errors at warning level.
                        val configsContentsArray = RemoteConfigClient.toExperimentList(fileStorageTask)
                        abTesting.replaceAllExperiments(configsContentsArray)
                    } catch (abtException: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            abtException
                        )
                    } catch (abtException: AbTestingException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", abtException)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            return true
        }
        return false
    }
}
