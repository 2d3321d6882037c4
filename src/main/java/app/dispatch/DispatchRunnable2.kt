/*
 * Runs one of many unrelated small jobs, picked by an integer code, and casts the two untyped
 * arguments to the types that case expects. The camera preview cases react to camera state
 * results, give a GL-backed Surface to a surface request, and clean up after a released
 * TextureView request. The player cases merge internal playback updates into the player's public
 * state and pass on DRM and codec events. The other cases update screens, analytics, images and
 * saved orders. No state is kept between runs except in the objects passed in, and a code with no
 * matching case goes to the order-saving branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.camera.view.PreviewView

import app.analytics.AnalyticsTracker
import app.callbacks.ComposeFlagUtils
import androidx.camera.core.SurfaceRequest
import app.callbacks2.TranslationPopupActivity
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.SearchAllSoltatorFragment2
import app.checkout.OrderListener
import app.clicks.CartListActivity
import app.clicks.ExploreCallback
import app.clicks.PairingsLoader
import androidx.concurrent.futures.CallbackToFutureAdapter
import database.DatabaseHelper
import androidx.camera.core.impl.CameraInternal.State
import app.dispatch2.FutureResolver
import androidx.camera.core.processing.DefaultSurfaceProcessor
import app.dispatch2.SurfaceReleaseConsumer
import app.dispatch3.CallbackAdapter2
import app.dispatch3.ListenerTaskRunnable
import androidx.camera.core.impl.utils.futures.FutureChain
import androidx.camera.core.impl.utils.futures.Futures
import com.google.android.exoplayer2.util.Assertions
import app.lists.WineListAdapter
import app.market.OrderHistoryHelper
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ExoPlayerImpl
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.PlaylistTimeline

import app.dispatch2.StreamStartFunction
import app.dispatch2.StreamStateCallback
import androidx.camera.view.PreviewViewImplementation.OnSurfaceNotInUseListener
import com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher

import market.SuperCardAdapter

import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.stripe.hcaptcha.webview.HCaptchaJSInterface
import com.soltator.activities.MoodImageDetailsActivity
import com.soltator.activities.SearchWineActivity
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CartCounter
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.elbevik.R.drawable
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.views.CustomHorizontalScroll
import com.soltator.views.PicassoHelper

import com.squareup.picasso.Picasso

import me.relex.circleindicator.CircleIndicator3

import soltator.web.app.R

import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern

/** Runs one of several small tasks, chosen by [type], on the two given arguments. */
class DispatchRunnable2(val type: Int, val first: Any?, val second: Any?) : Runnable {
    /**
     * Each case casts first and second without checking them first, so a pair of arguments that
     * does not fit the type throws ClassCastException at the first cast.
     */
    override fun run() {
        when (type) {
            0 -> {
                val pc = first as PendingObserver
                val result = second as androidx.camera.core.impl.LiveDataObservable.Result<*>
                // Results that arrive after the observer is no longer active are dropped, and the
                // active flag is read only once, at the start of this run.
                if (pc.active.get()) {
                    val error = result.error
                    // A result counts as a success only when it carries no error. An error result
                    // goes to the branch that cancels any pending flow and resets the stream
                    // state.
                    val success = error == null
                    // IDLE is the state sent to the view in three cases: when a new flow starts,
                    // when the camera closes, and when an error arrives.
                    val state = PreviewView.StreamState.IDLE
                    val observer = pc.observer
                    if (success) {
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        val opener = observer as androidx.camera.view.PreviewStreamStateObserver
                        // A null state passes the closing test below but matches none of the
                        // opening states, so it changes nothing.
                        val value = result.value as State?
                        if (value != State.CLOSING &&
                            value != State.CLOSED &&
                            value != State.RELEASING &&
                            value != State.RELEASED
                        ) {
                            // A new chain starts only for an opening, open or pending-open state
                            // and only while the flow has not started. Any other state leaves an
                            // existing chain alone.
                            if ((value == State.OPENING ||
                                    value == State.OPEN ||
                                    value == State.PENDING_OPEN
                                ) && !opener.mHasStartedPreviewStreamFlow
                            ) {
                                // The view is set to IDLE before the chain is built. It moves to
                                // STREAMING only after both async steps finish on the UI executor.
                                opener.updatePreviewStreamState(state)
                                // The same list instance goes to FutureResolver and to
                                // StreamStateCallback, so anything one of them adds, the other can
                                // see.
                                val resultList = ArrayList<androidx.camera.core.impl.CameraCaptureCallback>()
                                val cameraInfo = opener.mCameraInfoInternal
                                // The chain is a future from FutureResolver, then
                                // StreamStartFunction on the UI executor, then a last transform
                                // that sets STREAMING. If an earlier step fails or is cancelled,
                                // the STREAMING step does not run.
                                val chain =
                                    FutureChain.from(
                                        CallbackToFutureAdapter.getFuture(FutureResolver(1, opener, cameraInfo, resultList))
                                    )
                                        .transformAsync(StreamStartFunction(opener), ComposeFlagUtils.uiExecutor())
                                        .transform<Void?>({ _: Void? ->
                                            opener.updatePreviewStreamState(PreviewView.StreamState.STREAMING)
                                            null
                                        }, ComposeFlagUtils.uiExecutor())
                                // The chain is stored before the flag is set, so a later closing
                                // state can find it and cancel it.
                                opener.mFlowFuture = chain
                                val callback = StreamStateCallback(opener, resultList, cameraInfo)
                                val executor = ComposeFlagUtils.uiExecutor()
                                Futures.addCallback(chain, callback, executor)
                                // Once this flag is set, a later OPENING, OPEN or PENDING_OPEN
                                // result builds no second chain until a closing state clears the
                                // flag.
                                opener.mHasStartedPreviewStreamFlow = true
                            }
                        } else {
                            // For CLOSING, CLOSED, RELEASING or RELEASED the view goes to IDLE at
                            // once. A running flow is cancelled without interrupting it and then
                            // forgotten, so the next opening state can start a new one.
                            opener.updatePreviewStreamState(state)
                            if (opener.mHasStartedPreviewStreamFlow) {
                                opener.mHasStartedPreviewStreamFlow = false
                                val pending = opener.mFlowFuture
                                if (pending != null) {
                                    pending.cancel(false)
                                    opener.mFlowFuture = null
                                }
                            }
                        }
                    } else {
                        // An error result cancels the flow but leaves mHasStartedPreviewStreamFlow
                        // unchanged, so no new flow starts on a later opening state until a
                        // closing state clears the flag.
                        val opener = observer as androidx.camera.view.PreviewStreamStateObserver
                        val pending = opener.mFlowFuture
                        if (pending != null) {
                            pending.cancel(false)
                            opener.mFlowFuture = null
                        }
                        opener.updatePreviewStreamState(state)
                    }
                }
            }
            1 -> {
                // Counts one more input surface, then makes a SurfaceTexture on the renderer's
                // texture, sized to the requested resolution, and gives its Surface to the
                // request.
                val configurator = first as DefaultSurfaceProcessor
                val request = second as SurfaceRequest
                configurator.mInputSurfaceCount++
                val renderer = configurator.mGlRenderer
                // Throws if the GL renderer is not initialized, because the texture name read next
                // comes from it.
                androidx.camera.core.processing.util.GLUtils.checkInitializedOrThrow(renderer.mInitialized, true)
                val textureId = renderer.textureName
                val surfaceTexture = SurfaceTexture(textureId)
                // The buffer size follows the request. For example, a 1920x1080 request gives
                // 1920x1080 buffers.
                surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(surfaceTexture)
                // SurfaceReleaseConsumer is given the processor, the texture and the surface. It
                // runs on the GL executor when the request reports that the surface is no longer
                // in use.
                request.provideSurface(surface, configurator.mGlExecutor, SurfaceReleaseConsumer(configurator, surfaceTexture, surface))
                // Frame-available notices go to the processor on the GL handler's thread.
                surfaceTexture.setOnFrameAvailableListener(configurator, configurator.mGlHandler)
            }
            2 -> {
                // Handles the release of a TextureView surface request.
                val implementation = first as androidx.camera.view.TextureViewImplementation
                val request = second as SurfaceRequest
                val current = implementation.mSurfaceRequest
                // The request and its release future are cleared only when the released request
                // is the same instance. A release for an older request leaves the current one in
                // place.
                if (current != null && current === request) {
                    implementation.mSurfaceRequest = null
                    implementation.mSurfaceReleaseFuture = null
                }
                // The not-in-use listener fires once and is then cleared, whether or not the
                // released request was the current one.
                val listener = implementation.mOnSurfaceNotInUseListener
                if (listener != null) {
                    (listener as OnSurfaceNotInUseListener).onSurfaceNotInUse()
                    implementation.mOnSurfaceNotInUseListener = null
                }

            }
            4 -> {
                // Gives a runnable to a DispatchQueue and then drains that queue.
                val executor = first as androidx.lifecycle.DispatchQueue
                val r = second as Runnable
                // A queue that refuses the runnable raises an error instead of dropping it
                // silently. drainQueue() runs only after the runnable is queued.
                if (!executor.queue.offer(r)) {
                    throw IllegalStateException("cannot enqueue any more runnables".toString())
                }
                executor.drainQueue()
            }
            // Passes the two strings on with an empty feature array.
            6 -> ViewOnClickListener.processPredictedResult(first as String, second as String, floatArrayOf())
            7 -> {
                // Merges an internal playback update into the player. The update's playback info
                // is applied only when no operation acks remain pending.
                val player = first as ExoPlayerImpl
                val update = second as ExoPlayerImplInternal.PlaybackInfoUpdate
                var discontinuity = true
                // The update's acks are taken off the pending count. For example, 3 pending minus
                // an update carrying 2 leaves 1, so the state is held back until a later update
                // brings the count to 0.
                player.pendingOperationAcks -= update.operationAcks
                val remaining = player.pendingOperationAcks
                // Discontinuity and play-when-ready reasons are recorded even while acks remain,
                // so they carry over to the update that is finally applied.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                if (remaining == 0) {
                    val timeline = update.playbackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // reset to -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The new timeline must be a PlaylistTimeline whose child count matches
                        // the snapshot list, or checkState fails. Each snapshot then takes the
                        // child timeline at its own index.
                        val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        Assertions.checkState(list.size == player.mediaSourceHolderSnapshots.size)
                        for (i in list.indices) {
                            (player.mediaSourceHolderSnapshots[i] as ExoPlayerImpl.MediaSourceHolderSnapshot).timeline = list[i]
                        }
                    }
                    // unset time value
                    var positionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // If the period is the same and the discontinuity starts at the current
                        // position, there is no real jump. The flag is dropped and positionUs
                        // stays unset.
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a content period, the window position is the discontinuity start
                            // plus the period's offset in the window. For example, a start of
                            // 2,000,000 with an offset of 500,000 gives 2,500,000. For ads or an
                            // empty timeline, the raw start is used.
                            if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val info = update.playbackInfo
                                val periodId = info.periodId
                                val startPositionUs = info.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                positionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                positionUs = update.playbackInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuity = false
                    }
                    // The pending discontinuity is cleared before the update is applied, so the
                    // next batch of updates starts fresh.
                    player.pendingDiscontinuity = false
                    // The reasons passed here are the last ones recorded, and they may come from
                    // an earlier update in the same batch.
                    player.updatePlaybackInfo(
                        update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason,
                        discontinuity, player.pendingDiscontinuityReason, positionUs, -1, false
                    )
                }
            }
            8 -> {
                val eventEntry = first as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher
                val dispatcher = second as com.google.android.exoplayer2.drm.DrmSessionEventListener
                // The listener receives the window index and media period id stored in the event
                // dispatcher.
                dispatcher.onDrmKeysLoaded(eventEntry.windowIndex, eventEntry.mediaPeriodId)
            }
            9 -> {
                val holder = first as EventDispatcher
                val exception = second as Exception?
                val version: Int = Util.SDK_INT
                // Both the listener and the exception are asserted non-null, so a null one throws
                // NullPointerException.
                holder.listener!!.onVideoCodecError(exception!!)

            }
            // Passes the string to the verifier's onSuccess as its result.
            10 -> (first as HCaptchaJSInterface).captchaVerifier.onSuccess(second as String)
            11 -> {
                val moodImageDetailsActivity = first as MoodImageDetailsActivity
                val imageItem = second as MoodImageDetailsActivity.ImageItem
                // The adapter is attached before the indicator and the current page are set up.
                moodImageDetailsActivity.viewPager.adapter = moodImageDetailsActivity.imageAdapter
                // The indicator is bound and shown only when there are two or more images. With
                // one image, its visibility is not changed here.
                if (moodImageDetailsActivity.imageAdapter.itemCount > 1) {
                    val circleIndicator =
                        moodImageDetailsActivity.findViewById<CircleIndicator3>(R.id.indicator)!!
                    circleIndicator.setViewPager(moodImageDetailsActivity.viewPager)
                    circleIndicator.visibility = View.VISIBLE
                }
                // Opens, without smooth scrolling, the page whose index is the value
                // countPagesOfType returns for the item's page type.
                moodImageDetailsActivity.viewPager.setCurrentItem(
                    moodImageDetailsActivity.imageAdapter.countPagesOfType(
                        imageItem.pageType
                    ), false
                )
            }

            12 -> {
                val searchWineActivity = first as SearchWineActivity
                val userClicked = second as View?
                val tmpList: ArrayList<View> = searchWineActivity.longPressedItems
                // Every other long-pressed row must be a CustomHorizontalScroll. Each one is
                // scrolled back to its left edge and disabled, and the clicked view is left as it
                // is.
                for (v in tmpList) {
                    if (v != null && v != userClicked) {
                        (v as CustomHorizontalScroll).fullScroll(View.FOCUS_LEFT)
                        (v as CustomHorizontalScroll).setDisableStatus(true)
                    }
                }
                // After this step the list holds only the clicked view, or nothing when the
                // clicked view is null.
                tmpList.clear()
                if (userClicked != null)
                    tmpList.add(userClicked)
            }
            13 -> {
                val translationPopupActivity = first as TranslationPopupActivity
                val translatedText = second as String?
                val defaultValue: Int =
                    TranslationPopupActivity.DEFAULT_VALUE

                // Hides the progress bar and shows the translated text.
                translationPopupActivity.findViewById<View>(com.facebook.R.id.progress_bar)!!.visibility = View.GONE
                translationPopupActivity.translatedTextView.text = translatedText
                val from = translationPopupActivity.intent.getStringExtra("BUNDLE_KEY_FROM")
                // A missing or empty source language falls back to English. For example, with no
                // extra, the label shows the name of English in the device's language.
                val sourceLanguage = if (TextUtils.isEmpty(from)) Locale.ENGLISH.language else from
                translationPopupActivity.translatedFromView.text = String.format(
                    translationPopupActivity.resources.getString(R.string.translated_from_language_by),
                    Locale(sourceLanguage).displayLanguage)
            }
            14 -> {
                val feedFragment = first as ActivityFeedFragment
                val callback = second as ActivityFeedFragment.FeedLoadCallback?
                val pageOffset: Int =
                    ActivityFeedFragment.PAGE_START
                val queryBuilder = DatabaseHelper.getDaoSession().viewToActivityDao.queryBuilder()
                val condition = ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())
                queryBuilder.where(condition)
                queryBuilder.build().list()
                try {
                    // ListenerTaskRunnable of type 14 runs on the UI thread only while the
                    // fragment still has an activity. Any exception raised while posting it is
                    // swallowed.
                    if (feedFragment.activity != null) feedFragment.activity!!.runOnUiThread(
                        ListenerTaskRunnable(14, feedFragment, callback)
                    )
                } catch (ignored: Exception) {
                }
            }
            15 -> {
                val fragment = first as SearchAllSoltatorFragment2
                val content = second as List<Nothing>?
                val accents =
                    SearchAllSoltatorFragment2.ACCENTS
                // Shows the results with the flag true, and a null list is passed on unchanged.
                fragment.showResults(content, true)
            }
            16 -> {
                val delegate = first as ExploreCallback
                val models = second as List<Nothing>?

                if (models != null && !models.isEmpty()) {
                    val activity = delegate.activity
                    val section = activity.pageDetailDelegate
                    section.pageName = activity.pageName
                    val hostActivity = section.activity
                    // Each non-empty result gets a new adapter, which replaces the section's old
                    // one.
                    val adapter = WineListAdapter(hostActivity, null, null, hostActivity.supportFragmentManager, null)
                    section.adapter = adapter
                    adapter.setItems(models)
                    // The section expands only when the adapter reports 3 or more items. For
                    // example, 2 items stay collapsed.
                    if (section.adapter.currentItems().size >= 3) {
                        section.expand()
                    }
                }
            }
            17 -> {
                val pListActivity = first as CartListActivity
                val cartBackend = second as CartBackend
                val NO_ARG: Int =
                    CartListActivity.NO_ARG
                // The properties form a flat list of pairs, where each name string is followed by
                // its value.
                val properties = ArrayList<Any?>()
                properties.add("Source")
                val source: String? =
                    pListActivity.intent.getStringExtra("arg_source")
                // A missing or empty source is reported as "Navbar Cart icon".
                if (source == null || TextUtils.isEmpty(source)) {
                    BuyingOptionsSource.BUYING_OPTIONS
                    properties.add("Navbar Cart icon")
                } else {
                    properties.add(source)
                }
                properties.add("Merchant id")
                properties.add(cartBackend.merchant_id)
                properties.add("Bottle count")
                properties.add(cartBackend.total_bottle_count)
                val priceId: Long? = cartBackend.priceIdForFirstValidItem
                // Price properties are added only when the cart has a price id for its first valid
                // item. That price is loaded from the local database.
                if (priceId != null) {
                    properties.addAll(
                        CartCounter.priceProperties(
                            pListActivity
                                .daoSession.explorePriceDao
                                .load(priceId)
                        )
                    )
                }
                // The list is turned into a Serializable array and spread as varargs, so names and
                // values keep their order.
                pListActivity.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.CART_SCREEN_SHOW,
                    *properties.toArray(arrayOfNulls<Serializable>(0))
                )
            }
            18 -> {
                val delegate = first as PairingsLoader.ResultCallback
                val models = second as List<Nothing>?
                val activity = delegate.activity
                // The section's activity and items are set before render, so render sees both. A
                // null list is passed through as is.
                val foodSection = activity.foodSection
                foodSection.activity = activity
                foodSection.items = models
                foodSection.render()
            }
            19 -> {
                val vintageBackend = first as VintageBackend
                val imageView = second as ImageView
                val multipleNewlinePattern: Pattern =
                    SuperCardAdapter.multipleNewlinePattern
                // Loads the label image into the view. It shows a placeholder on error, skips the
                // fade, fits and center-crops the image, and then applies the white border
                // transformation.
                Picasso.get().load(VintageHelper.getBackendLabelUri(vintageBackend)).apply {
                    error(drawable.thumbnail_placeholder)
                    noFade()
                    fit()
                    centerCrop()
                    transform(PicassoHelper.whiteBorderTransformation)
                    into(imageView, null)
                }
            }
            else -> {
                // Reached by any type without a case above, including 3 and 5. The order's
                // vintages are saved before the marker is told.
                val purchaseOrder = first as PurchaseOrder
                val marker = second as OrderHistoryHelper.OrderHistoryMarker?
                VintageHelper.saveAllVintages(OrderHistoryHelper.getOrderVintages(purchaseOrder))
                // A non-null marker must also be an OrderListener, or the cast throws.
                if (marker != null) {
                    (marker as OrderListener).onOrderSaved()
                }
            }
        }
    }

}
