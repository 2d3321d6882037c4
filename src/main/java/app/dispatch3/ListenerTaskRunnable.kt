/*
 * Runs one of 25 small tasks, picked by the integer type, on the two arguments captured when the
 * runnable was built. Each branch casts param1 and param2 to the types that task expects and calls
 * into them, so a mismatched type and argument pairing fails at the cast. The tasks cover camera
 * session teardown and callbacks, media source info updates, fragment transitions, address
 * validation, feed, mention and rating UI updates, and a view animation that posts itself again.
 * Tasks share no state. A given instance always repeats the same work because each run reads only
 * its own three fields.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.lifecycle.viewModelScope
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.location.Address
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ViewAnimator

import androidx.fragment.app.FragmentManager

import app.holders.CompletionHolder
import app.holders.OneShotCompleter
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import app.callbacks4.ActivityFeedFragment
import app.market.bands.WineClubPreferenceBand
import app.useranalysis.SectionType2

import checkout.LocationPermissionHelper
import checkout.viewmodels.ValidateShippingLocationJob

import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.stripe.android.camera.Camera1Adapter
import com.soltator.activities.FindFriendsActivity
import com.soltator.camera.presentation.ui.fragments.CameraPreviewFragment
import com.soltator.checkout.activities.AddressFinderActivity
import com.soltator.checkout.activities.AddressFinderCallback
import com.soltator.checkout.activities.AddressFinderResultObserver
import com.soltator.databasemanager.othermodels.Statistics
import com.soltator.databasemanager.vivinomodels.StatisticsStatus
import com.soltator.fragments.MentionsFragment
import com.soltator.elbevik.R
import adventure.binders.HeaderBinder
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod.Listener
import com.google.android.exoplayer2.extractor.SeekMap
import app.vintages.VintageViewHolder
import wineinfo.TextPatterns
import coroutines.CoroutineBuilders
import kotlinx.coroutines.Dispatchers
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.lifecycle.ProcessCameraProvider

import io.didomi.sdk.Didomi
import io.didomi.sdk.P8
import io.didomi.sdk.R8
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.p6_2

import java.util.Objects

import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface

/**
 * Runs one of several small tasks, chosen by [type], on the two captured arguments.
 */
class ListenerTaskRunnable(@JvmField val type: Int, @JvmField val param1: Any?, @JvmField val param2: Any?) : Runnable {
    override fun run() {
        // Types 0 through 23 have their own branch. Any other value falls into the final else,
        // which treats the arguments as a BaseJSInterface and a Rect.
        when (type) {
            0 -> {
                // param1 is the session implementation whose close has completed, and param2 is
                // the session object passed to onSessionFinished and the state callback.
                val pending = param1 as androidx.camera.camera2.internal.SynchronizedCaptureSessionBaseImpl
                val result = param2 as androidx.camera.camera2.internal.SynchronizedCaptureSession
                // Both sets are updated under the same lock. The notifications below run after it
                // is released, so listeners never run while the lock is held.
                val mgr = pending.mCaptureSessionRepository
                synchronized(mgr.mLock) {
                    mgr.mCaptureSessions.remove(pending)
                    mgr.mClosingCaptureSession.remove(pending)
                }
                // The session's own finish handling runs before the state callback's onClosed, so
                // the callback sees a session that has already been dropped from both sets.
                pending.onSessionFinished(result)
                // onSessionFinished has already run when this check throws on a null listener.
                Objects.requireNonNull(pending.mCaptureSessionStateCallback)
                pending.mCaptureSessionStateCallback!!.onClosed(result)

            }
            1 -> {  // onClosed
                val sessCb = param1 as CameraCaptureSessionCompat.StateCallbackExecutorWrapper
                val session = param2 as CameraCaptureSession
                // Forwards the close to the wrapped callback on whichever executor is running this
                // task.
                sessCb.mWrappedCallback.onClosed(session)
            }
            // Forwards the unavailable camera's id string to the wrapped availability callback.
            2 -> (param1 as CameraManagerCompat.AvailabilityCallbackExecutorWrapper).mWrappedCallback.onCameraUnavailable(param2 as String)

            // Camera2CameraControl's set/add/clear options task: the private updateConfig hands the
            // completer to the next session update (failing the one in flight).
            3 -> Camera2CameraControl::class.java.getDeclaredMethod("updateConfig", CallbackToFutureAdapter.Completer::class.java).apply { isAccessible = true }.invoke(param1 as Camera2CameraControl, param2 as CallbackToFutureAdapter.Completer<*>)
            4 -> {
                // The analysis pipeline's surface terminated: its image readers are closed.
                val listener = param1 as androidx.camera.core.SafeCloseImageReaderProxy
                // The second reader is nullable. When it is absent, only the first reader is
                // closed.
                val other = param2 as androidx.camera.core.SafeCloseImageReaderProxy?
                listener.safeClose()
                if (other != null) {
                    other.safeClose()
                }
            }
            5 -> {
                val holder = param1 as CompletionHolder
                val latch = param2 as OneShotCompleter
                // Takes the one-shot completer out of the holder's callback collection, so it is
                // no longer among the callbacks the holder keeps.
                holder.callbacks.remove(latch)
            }
            6 -> {
                val transition = param1 as androidx.fragment.app.DefaultSpecialEffectsController.SpecialEffectsInfo
                val tx = param2 as androidx.fragment.app.SpecialEffectsController.Operation
                // The operation's transition has ended, so its special effect is complete.
                transition.operation.complete()
                if (FragmentManager.isLoggingEnabled(2)) {
                    tx.toString()
                }
            }
            7 -> DTBAdMRAIDController.b(param1 as DTBAdMRAIDController, param2 as String)
            8 -> DtbOmSdkSessionManager.h(param1 as DtbOmSdkSessionManager, param2 as WebView)
            9 -> {
                val receiver = param1 as ProgressiveMediaPeriod
                val token = param2 as SeekMap
                // -9223372036854775807 is Long.MIN_VALUE + 1 (unset time). When ICY headers are
                // present, the seek map is replaced by an unseekable one with that time. The
                // duration still comes from the given seek map.
                receiver.seekMap = if (receiver.icyHeaders == null) token else SeekMap.Unseekable(-9223372036854775807L)
                receiver.durationUs = token.durationUs
                // Live only when the length is unknown and the duration is unset.
                val live = !receiver.isLengthKnown && token.durationUs == -9223372036854775807L
                receiver.isLive = live
                receiver.dataType = if (live) 7 else 1
                // The value passed as positionUs is the duration just stored. The listener gets
                // that duration, the seekability of the given map (not of the replacement), and
                // the live flag.
                val positionUs = receiver.durationUs
                val seekable = token.isSeekable
                val isLive = receiver.isLive
                (receiver.listener as Listener).onSourceInfoRefreshed(positionUs, seekable, isLive)
                // Preparation is finished at most from here once. A period that is already
                // prepared skips maybeFinishPrepare.
                if (!receiver.prepared) {
                    receiver.maybeFinishPrepare()
                }

            }
            10 -> Camera1Adapter.b(param1 as Camera1Adapter, param2 as InterruptedException)
            11 -> {
                val fragment = param1 as FindFriendsActivity
                val query = param2 as String
                // The search text is passed unchanged to the friends fragment's query handler.
                fragment.friendsFragment.onQueryTextChange(query)
            }
            12 -> {
                val fragment = param1 as CameraPreviewFragment
                val future = param2 as ListenableFuture<*>
                val unset = CameraPreviewFragment.UNSET
                try {
                    // get() blocks until the provider future completes. A failed or cancelled
                    // future throws, which lands in the catch and skips both binding calls.
                    val provider = future.get() as ProcessCameraProvider?
                    fragment.cameraProvider = provider
                    // A null provider skips bindToLifecycle, but bindCamera still runs with the
                    // fragment.
                    provider?.bindToLifecycle(fragment, fragment.cameraSelector)
                    fragment.bindCamera(fragment)
                } catch (e: Exception) {
                    // Only the exception message is logged. A null message is logged as the text
                    // "null".
                    Log.e("CameraPreviewFragment", e.message.toString())
                }
            }
            13 -> {
                val helper = param1 as LocationPermissionHelper
                val address = param2 as Address
                val listener = helper.callback as AddressFinderCallback
                val activity = listener.activity
                // Validation runs only when a cart exists, the address has a non-empty country
                // code, and that code differs from the cart's shipping country, ignoring case. For
                // example, shipping "us" and address "US" match, so the else branch fills the form
                // directly.
                if (activity.cart != null && !TextUtils.isEmpty(address.countryCode) && !address.countryCode.equals(activity.cart!!.shipping_country, ignoreCase = true)) {
                    val flag2 = AddressFinderActivity.DEFAULT_INDEX
                    // Loading is switched on before the job starts, so the screen shows progress
                    // until the observer receives the result.
                    activity.setLoading(true)
                    val vm = activity.viewModel
                    val merchantId = activity.cart!!.merchant_id
                    val countryCode = address.countryCode
                    val scope = vm.viewModelScope
                    val dispatcher = Dispatchers.IO
                    val job = ValidateShippingLocationJob(merchantId, countryCode, vm, address)
                    // The validation job runs on the background dispatcher in the view model's
                    // scope. The result arrives through countrySupportedResult.
                    CoroutineBuilders.launch(scope, dispatcher, null, { job.run() }, 2)
                    // AddressFinderResultObserver ends the loading when the validation result arrives.
                    vm.countrySupportedResult.observe(activity, AddressFinderResultObserver(listener, address))
                } else {
                    // This path covers no cart, an empty country code, or the same country. The
                    // form is filled from the address immediately and loading is cleared, with no
                    // network check.
                    AddressFinderActivity.populateFormFromAddress(activity, address)
                    activity.setLoading(false)
                }
            }
            14 -> {
                val fragment = param1 as ActivityFeedFragment
                val cb = param2 as ActivityFeedFragment.FeedLoadCallback?
                val flag = ActivityFeedFragment.PAGE_START
                try {
                    fragment.refreshHeaderItems()
                } catch (e: Exception) {
                    // Failures while refreshing are logged and loading continues.
                    Log.e("ActivityFeedFragment", "Refreshing header items failed", e)
                }
                // A null callback is skipped. onReady runs whether or not the refresh threw.
                cb?.onReady()
            }
            15 -> {
                val fragment = param1 as MentionsFragment
                val users = param2 as List<Any>?
                val adapter = fragment.mentionsAdapter
                if (adapter != null) {
                    @Suppress("UNCHECKED_CAST")
                    adapter.setUsers(users as List<com.soltator.jsonModels.BasicUser>?)
                    // A null or empty list hides the recycler and shows the no-users view. Any
                    // non-empty list does the reverse.
                    if (users != null && !users.isEmpty()) {
                        fragment.binding.mentionsRecyclerView.visibility = View.VISIBLE
                        fragment.binding.noUsersFound.visibility = View.GONE
                    } else {
                        fragment.binding.mentionsRecyclerView.visibility = View.GONE
                        fragment.binding.noUsersFound.visibility = View.VISIBLE
                    }
                }
                fragment.setCompactMode(false)
            }
            16 -> {
                val binder = param1 as adapters.DeferredUiCallback
                val items = param2 as Array<Any>
                // An empty array does nothing. Otherwise only the first element becomes a section
                // at position 0, after which the adapter is told of the insert and, if attached to
                // a RecyclerView, scrolls back to the top.
                if (items.size > 0) {
                    val type = SectionType2.TAKE_OVER_EXPLORE
                    val item = items[0]
                    val adapter = binder.target
                    adapter.addSection(0, type, item)
                    adapter.notifyItemInserted(0)
                    adapter.recyclerView?.smoothScrollToPosition(0)
                }
            }
            17 -> {
                val band = param1 as WineClubPreferenceBand
                val radar = param2 as WineClubPreferenceBand.PreferencesViewHolder
                // The chip is chosen by the adapter the holder's list currently uses. The
                // like-chips adapter selects the like chip, and any other adapter, including null,
                // selects the dislike chip.
                val chip = if (radar.preferencesList.adapter == band.likeChips) radar.likeChip else radar.dislikeChip
                band.positionStardust(radar.stardustView, chip)
            }
            18 -> {
                val review = param1 as Statistics
                val holder = param2 as VintageViewHolder
                val pattern = TextPatterns.multipleNewlinePattern
                val avg = review.ratingsAverage
                // A null, zero or negative average changes no view, so the bar and texts keep
                // whatever visibility and values they had before.
                if (avg != null && avg > 0.0f) {
                    holder.ratingBar.setVisibility(View.VISIBLE)
                    holder.ratingText.setVisibility(View.VISIBLE)
                    holder.ratingBar.rating = avg
                    holder.ratingText.setText(review.ratingsAverage.toString())
                    // A below-threshold status shows the all-vintages label in place of a numeric
                    // count.
                    val stats = StatisticsStatus.BELOW_THRESHOLD == review.status
                    if (stats) {
                        holder.ratingCountText.setVisibility(View.VISIBLE)
                        holder.ratingCountText.setText(R.string.all_vintages)
                    } else {
                        val count = review.ratingsCount
                        // A null or zero count leaves the count text untouched. For a count of 12,
                        // the plural resource is chosen by quantity 12 and formatted with the
                        // string "12".
                        if (count != null && count > 0) {
                            holder.ratingCountText.setVisibility(View.VISIBLE)
                            holder.ratingCountText.setText(holder.ratingCountText.resources.getQuantityString(R.plurals.ratings, count, count.toString()))
                        }
                    }
                }
            }
            19 -> {
                val holder = param1 as HeaderBinder
                val chip = param2 as ViewAnimator
                val switcher = chip
                switcher.showNext()
                // Shows the next view again after two seconds.
                val nextAnim = ListenerTaskRunnable(19, holder, switcher)
                holder.handler.postDelayed(nextAnim, 2000L)
            }
            20 -> Didomi.c(param1 as Didomi, param2 as String)
            21 -> P8.c(param1 as P8, param2 as InternalVendor)
            22 -> R8.d(param1 as View, param2 as io.didomi.sdk.a_2)
            23 -> p6_2.O(param1 as io.didomi.sdk.c1_2, param2 as p6_2)
            else -> {
                val bridge = param1 as BaseJSInterface
                val bounds = param2 as Rect
                // Fills the given Rect in place with the global visible rect of bridge.c. The
                // Boolean result is discarded, so the caller reads the bounds from the Rect it
                // passed in.
                bridge.c.getGlobalVisibleRect(bounds)
            }
        }
    }
}
