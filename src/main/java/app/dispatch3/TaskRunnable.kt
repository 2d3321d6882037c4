/*
 * Runs one of 23 small tasks, picked by the integer type, on the two arguments captured when the
 * runnable was built. Each branch casts param1 and param2 to the types that task needs, so a
 * mismatched pairing fails at the cast. Types 5 and 6 have no branch of their own and, like any
 * number above 23, fall into the final else, which delivers a fetched property from a Message. The
 * tasks include surface and session callbacks, surface termination checks, token refresh, consent
 * and DRM notifications, callback completion, CPU sampling, and several UI and network updates. No
 * state is shared between tasks.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Message
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.callbacks.CallbackRegistry
import app.callbacks.CaptureCallbacks
import app.callbacks.Logger
import androidx.camera.core.impl.DeferrableSurface
import app.holders.ImageCaptureExecutor
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import app.util2.AppHelpers
import app.defaults.UserHelper
import app.market.bands.WineClubPreferenceBand
import app.clicks.OnboardingQuestionnaireActivity

import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.google.firebase.perf.util.Timer
import com.soltator.CoreApplication
import com.soltator.activities.BuyingOptionsActivity
import com.soltator.fragments.ProfileHostFragment
import com.soltator.jsonModels.WinePreferenceForm
import com.soltator.elbevik.R
import com.soltator.elbevik.fragments.MixedCaseFragment
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.views.PicassoHelper

import completion.Completions

import app.consent.ConsentEvents

import com.squareup.picasso.Picasso

import com.google.firebase.perf.session.gauges.CpuGaugeCollector

import io.didomi.sdk.I2
import io.didomi.sdk.Z7
import io.didomi.sdk.events.Event

import java.util.Arrays
import java.util.Objects

import org.prebid.mobile.rendering.mraid.handler.FetchPropertiesHandler



import com.google.android.gms.tasks.TaskCompletionSource

import wine.WineColor

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend

/**
 * Runs one of several small tasks, chosen by [type], on the two captured arguments.
 */
class TaskRunnable(@JvmField val type: Int, @JvmField val param1: Any?, @JvmField val param2: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (param1 as Surface).release()
                (param2 as SurfaceTexture).release()
            }
            1 -> {
                val sessCb = param1 as CameraCaptureSessionCompat.StateCallbackExecutorWrapper
                val session = param2 as CameraCaptureSession
                // Forwards a configuration failure to the wrapped session state callback.
                sessCb.mWrappedCallback.onConfigureFailed(session)

            }
            2 -> {
                val entry = param1 as CallbackRegistry.Entry
                val payload = param2 as CallbackRegistry.Payload
                val maxCalls = CallbackRegistry.MAX_CALLS
                // Delivers the payload to this single registry entry only.
                entry.dispatch(payload)
            }
            3 -> {
                val executor = param1 as ImageCaptureExecutor
                val listener = param2 as CaptureCallbacks.CaptureListener
                // A null session or a null listener makes requireNonNull throw
                // NullPointerException before start is called.
                val session = executor.openSession()
                Objects.requireNonNull(session)
                Objects.requireNonNull(listener)
                session!!.start()
            }
            4 -> {
                val surface = param1 as DeferrableSurface
                val stacktrace = param2 as String
                val size = DeferrableSurface.SIZE_UNDEFINED
                try {
                    // get() blocks until the surface's termination future completes.
                    surface.mTerminationFuture.get()
                    // The total count is decremented only after the future has completed normally
                    // and the counts are then logged.
                    surface.printGlobalDebugCounts("Surface terminated", DeferrableSurface.TOTAL_COUNT.decrementAndGet(), DeferrableSurface.USED_COUNT.get())
                } catch (e: Exception) {
                    // Any failure of the future is logged with the stack trace captured at
                    // creation, then rethrown as IllegalArgumentException. That exception carries
                    // the closed flag and use count read under the surface lock.
                    Logger.debug("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stacktrace")
                    synchronized(surface.mLock) {
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.mClosed, surface.mUseCount), e)
                    }
                }
            }
            7 -> {
                // Another instance invalidated these tables: the client's tracker notifies its
                // observers with a copy of the table names.
                val client = param1 as androidx.room.MultiInstanceInvalidationClient
                val array = param2 as Array<String>
                client.invalidationTracker.notifyObserversByTableNames(*Arrays.copyOf(array, array.size))
            }
            8 -> {
                val listener = param1 as androidx.window.layout.adapter.sidecar.SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val info = param2 as androidx.window.layout.WindowLayoutInfo
                // Passes the new window layout info to the wrapped consumer.
                listener.callback.accept(info)

            }
            9 -> DTBAdMRAIDBannerController.g(param1 as DTBAdMRAIDBannerController, param2 as View)
            // Starts a refresh of the current access token, and the outcome is reported through
            // the given callback.
            10 -> (param1 as AccessTokenManager).refreshCurrentAccessToken(param2 as AccessToken.AccessTokenRefreshCallback)
            11 -> {
                val consentCb = param1 as ConsentEvents.ConsentSetListener
                val uid = param2 as String
                val sdkVersion = android.os.Build.VERSION.SDK_INT
                // Passes the user id string to the wrapped listener's onConsentSet.
                consentCb.listener.onConsentSet(uid)
            }
            12 -> {
                val entry = param1 as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val manager = param2 as com.google.android.exoplayer2.drm.DrmSessionEventListener
                // The dispatcher supplies the window index and media period id, and param2 is the
                // listener that receives them.
                manager.onDrmKeysRestored(entry.windowIndex, entry.mediaPeriodId)

            }
            13 -> {
                val descriptor = param1 as Runnable
                val cb = param2 as Completions.CallbackWrapper
                try {
                    // Runs the task, then reports success with a null value. Any Exception thrown
                    // in the try block goes to onFailure instead. The wrapper is cast to
                    // ErrorCallback on both paths.
                    descriptor.run()
                    (cb as Completions.ErrorCallback).onSuccess(null)
                } catch (e: Exception) {
                    (cb as Completions.ErrorCallback).onFailure(e)
                }
            }
            14 -> {
                val msg = param1 as com.google.firebase.messaging.ImageDownload
                val cb = param2 as TaskCompletionSource<Any?>
                try {
                    // blockingDownload runs on the thread executing this task. Its result, or the
                    // Exception it throws, completes the task source.
                    cb.setResult(msg.blockingDownload())
                } catch (e: Exception) {
                    cb.setException(e)
                }
            }
            15 -> {
                val tracker = param1 as CpuGaugeCollector
                val timer = param2 as Timer
                val tag = CpuGaugeCollector.logger
                // A null reading is dropped, so only samples that were actually taken are added to
                // cpuMetricReadings.
                val record = tracker.syncCollectCpuMetric(timer)
                if (record != null) {
                    tracker.cpuMetricReadings.add(record)

                }
            }
            16 -> {
                val activity = param1 as BuyingOptionsActivity
                val position = param2 as Int
                (activity.binding.recyclerView as RecyclerView).smoothScrollToPosition(position)
            }
            17 -> {
                val sticky = param1 as ProfileHostFragment
                val header = param2 as View
                val flag = ProfileHostFragment.sPendingRefresh
                // Sets the header's height to the fragment root view's current height, read at the
                // moment this task runs.
                header.layoutParams.height = sticky.rootView.height
            }
            18 -> {
                val updater = param1 as OnboardingQuestionnaireActivity
                val data = param2 as Map<*, *>
                val flag = OnboardingQuestionnaireActivity.START_PAGE
                val form = WinePreferenceForm()
                val list = ArrayList<UserWinePreferenceBasicBackend>()
                form.wineTypes = list
                // Each map entry becomes one preference: the key's color type number paired with
                // the value as a Float. For example, a map with two entries gives two items in
                // form.wineTypes, because the list is attached to the form before it is filled.
                for (entry in data.entries) {
                    list.add(UserWinePreferenceBasicBackend((entry.key as WineColor).type.number(), entry.value as Float))
                }
                // Sends the form for the current user id asynchronously, and the response goes to
                // an AppHelpers instance cast as the Retrofit callback.
                updater.api.createWinePreference(CoreApplication.getCurrentUserId(), form).enqueue(AppHelpers() as retrofit2.Callback<com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend>)
            }
            19 -> {
                val band = param1 as WineClubPreferenceBand
                val radar = param2 as WineClubPreferenceBand.PreferencesViewHolder
                // Always positions the stardust against the like chip, whereas
                // ListenerTaskRunnable type 17 picks between like and dislike.
                band.positionStardust(radar.stardustView, radar.likeChip)
            }
            20 -> {
                val uri = param1 as Uri
                val image = param2 as ImageView
                val fmt = MixedCaseFragment.dateFormat
                // Loads the image fitted and centred inside the view, with the bottle placeholder
                // shown while loading and the shared wine image transformation applied. No
                // completion callback is passed.
                val request = Picasso.get().load(uri)
                request.fit()
                request.placeholder(R.drawable.bottle_placeholder)
                val transformation = PicassoHelper.wineImageTransformation
                request.transform(transformation)
                request.centerInside()
                request.into(image, null)
            }
            21 -> {
                val model = param1 as UserHelper.UserLoader
                val user = param2 as UserBackend
                val version = UserHelper.UserLoader.initialValue
                // The user is synced first, and the result of syncUser is what gets posted to the
                // loader.
                model.postValue(UserHelper.syncUser(user))
            }
            22 -> I2.b(param1 as I2, param2 as Event)
            23 -> Z7.O(param1 as io.didomi.sdk.l1_2, param2 as Z7)
            else -> {  // Any other type: deliver a fetched MRAID property
                val handler = param1 as FetchPropertiesHandler
                val message = param2 as Message
                val callback = handler.a
                try {
                    // Reads the "value" string from the message data and passes it to the
                    // callback. Any exception, including one thrown by the callback itself, is
                    // reported through onError.
                    callback.a(message.data.getString("value"))
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }
        }
    }
}
