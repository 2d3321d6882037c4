/*
 * Defines a Runnable that carries a receiver and an argument and acts on them when run, with kind
 * choosing the action. Each branch casts both values to the types its kind expects, so a
 * mismatched pair throws ClassCastException when run rather than when built. The actions cover
 * camera and surface callbacks, ExoPlayer events, screen navigation, list refreshes and the
 * binding of region sections. Any kind not listed falls through to the else branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.adapters.RankingAdapter
import app.callbacks2.SelectShippingDestinationActivity2
import app.clicks.RegionLoadCallback
import database.DatabaseHelper
import app.locationpicker.LocationPickerFragment2
import app.viewmodels2.BottomSheetViewModel
import ui.binding.CoordinatorFrameBinding
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.chip.ChipGroup
import com.google.firebase.perf.metrics.AppStartTrace
import com.stripe.android.camera.CameraXAdapter
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.helpers.WineParticleFactory
import com.soltator.elbevik.R
import com.soltator.elbevik.activities.StyleBrowserActivity
import com.soltator.restmanager.vivinomodels.RegionBackend
import market.ComputationalTopListBand

/** Runnable that performs one of several deferred actions, chosen by [kind]. */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // A completed capture reaches one registered capture callback. The old callback had
                // no capture config id, so the default id is passed.
                (receiver as androidx.camera.core.impl.CameraCaptureCallback).onCaptureCompleted(androidx.camera.core.impl.CaptureConfig.DEFAULT_ID, argument as androidx.camera.core.impl.CameraCaptureResult)
            }
            1 -> {
                // Kind 1 hands the surface request to the preview's surface provider.
                val surfaceProvider = receiver as androidx.camera.core.Preview.SurfaceProvider
                val request = argument as androidx.camera.core.SurfaceRequest
                surfaceProvider.onSurfaceRequested(request)
            }
            2 -> {
                // Kind 2 reports a result of code 3 for the given surface to the consumer.
                val consumer = receiver as androidx.core.util.Consumer<androidx.camera.core.SurfaceRequest.Result>
                val surface = argument as Surface
                consumer.accept(androidx.camera.core.SurfaceRequest.Result.of(3, surface))
            }
            4 -> {
                val listener = argument as ApsAsyncUtil.ApsExecutionListener
                ApsAsyncUtil.b(receiver as ApsAsyncUtil.ApsReturnRunnable, listener)
            }
            5 -> {
                // Kind 5 reports a focus change with no previous view and the receiver view as the
                // new focus.
                val observer = argument as MetadataViewObserver
                observer.onGlobalFocusChanged(null, receiver as View)
            }
            6 -> {
                val dispatcher = receiver as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val event = argument as com.google.android.exoplayer2.decoder.DecoderCounters
                // Brings the counters up to date before they are handed on
                event.ensureUpdated()
                // The listener is forced non-null, so posting this event with no listener throws a
                // NullPointerException.
                dispatcher.listener!!.onAudioDisabled(event)
            }
            7 -> {
                val dispatcher = receiver as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                val event = argument as com.google.android.exoplayer2.decoder.DecoderCounters
                // Kind 7 sends the counters as a video-enabled event. The listener must be
                // non-null, as in kind 6.
                dispatcher.listener!!.onVideoEnabled(event)
            }
            // Kind 8 switches the view to a new texture. The new surface is stored and announced
            // to every listener before the old texture and surface are released, so listeners move
            // over before the old ones go away. On the first call there is nothing old, and the
            // safe calls skip the release.
            8 -> {
                val view = receiver as SphericalGLSurfaceView
                val texture = argument as SurfaceTexture
                val oldTexture = view.surfaceTexture
                val oldSurface = view.surface
                val surface = Surface(texture)
                view.surfaceTexture = texture
                view.surface = surface
                for (listener in view.videoSurfaceListeners) {
                    (listener as SphericalGLSurfaceView.VideoSurfaceListener).onVideoSurfaceCreated(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            9 -> {
                val trace = receiver as AppStartTrace
                val builder = argument as com.google.firebase.perf.v1.TraceMetric.Builder
                // Kind 9 builds the trace metric and passes it on together with the
                // FOREGROUND_BACKGROUND process state.
                val metric = builder.build()
                trace.c.l(
                    metric,
                    com.google.firebase.perf.v1.ApplicationProcessState.FOREGROUND_BACKGROUND,
                )

            }
            10 -> {
                CameraXAdapter.c(receiver as (CameraXAdapter) -> Unit, argument as CameraXAdapter)
            }
            11 -> {
                val activity = receiver as SelectShippingDestinationActivity2
                val adapter = argument as SelectShippingDestinationActivity2.ShippingStateAdapter
                // Kind 11 gives the adapter the activity's current state entries and redraws the
                // whole list.
                adapter.items = activity.stateEntries
                adapter.notifyDataSetChanged()
            }
            12 -> {
                val rankingAdapter = receiver as RankingAdapter
                val holder = argument as RankingAdapter.RankingHolder
                val statsCard = holder.statsCard
                val worldRank = rankingAdapter.worldRank
                // A null rank leaves that field of the stats card as it was.
                if (worldRank != null) {
                    statsCard.setValueWorldRank(RankingAdapter.formatRank(worldRank))
                }
                val regionRank = rankingAdapter.regionRank
                if (regionRank != null) {
                    statsCard.setValueRegionRank(RankingAdapter.formatRank(regionRank))
                }
            }
            13 -> {
                // Kind 13 opens My Wines only while the fragment exists and still has a context,
                // and a detached fragment does nothing. The activity is named by class string, so
                // a renamed class makes startActivity throw. The host activity then finishes with
                // its transition.
                val scanningActivity = receiver as Fragment?
                val fragment = argument as ScanningBottomSheetFragment
                if (scanningActivity != null) {
                    val context = scanningActivity.getContext()
                    if (context != null) {
                        val intent = Intent()
                        intent.setClassName(context.getPackageName(), "com.soltator.activities.MyWinesActivity")
                        context.startActivity(intent)
                        fragment.cameraTrackerRepository.trackEvent("Go to My Wines", "Go to My Wines")
                        val activity = scanningActivity.getActivity()
                        if (activity != null) {
                            activity.supportFinishAfterTransition()
                        }
                    }
                }
            }
            14 -> {
                val activity = receiver as WineClubSubscriptionSuccessActivity
                val binding = argument as CoordinatorFrameBinding
                // Kind 14 runs a particle animation over the trial layout.
                WineParticleFactory().createEmitter(activity, binding.adapterTrialLayout, false).animate()
            }
            15 -> {
                val fragment = receiver as LocationPickerFragment2
                val mapFragment = argument as SupportMapFragment
                // Kind 15 requests the map, and the fragment's callback runs once the map is
                // ready.
                mapFragment.getMapAsync(fragment.mapReadyCallback)
            }
            16 -> {
                val callback = receiver as RegionLoadCallback
                val region = argument as RegionBackend
                val parentRegions = region.parentRegions
                val owner = callback.owner
                // The rating section is bound for a region that has parents. A top-level region is
                // bound only if it has subregions, so a top-level region with neither is left
                // unbound.
                if (parentRegions == null || parentRegions.isEmpty()) {
                    val subRegions = region.subRegions
                    if (subRegions != null && !subRegions.isEmpty()) {
                        val ratingSection = owner.ratingSection
                        ratingSection.region = region
                        ratingSection.bind()
                    }
                } else {
                    val ratingSection2 = owner.ratingSection
                    ratingSection2.region = region
                    ratingSection2.bind()
                }
                val statistics = region.statistics
                // Missing statistics leave the tasting section unbound.
                if (statistics != null) {
                    val tastingSection = owner.tastingSection
                    val wineriescount = statistics.wineriesCount
                    val winescount = statistics.winesCount
                    tastingSection.wineriesCount = wineriescount
                    tastingSection.winesCount = winescount
                    tastingSection.bind()
                }
                val grapesFromRegion = region.grapes
                if (grapesFromRegion != null && !grapesFromRegion.isEmpty()) {
                    val queryBuilder = DatabaseHelper.getGrapeDao2().queryBuilder()
                    // The region's grape ids are looked up in the local grape table. The section
                    // is bound only when at least one matching row is found.
                    val condition = GrapeDao.Properties.Id.`in`(region.grapes)
                    queryBuilder.where(condition, *arrayOf<org.greenrobot.greendao.query.WhereCondition>())
                    val query = queryBuilder.list()
                    if (query != null && !query.isEmpty()) {
                        val infoSection = owner.infoSection
                        infoSection.activity = owner
                        infoSection.titleRes = R.string.grapes
                        infoSection.items = query
                        infoSection.bind()
                    }
                }
            }
            17 -> {
                val activity = receiver as StyleBrowserActivity
                val intent = argument as Intent
                activity.startActivity(intent)
            }
            18 -> {
                val chipListener = receiver as market.TopListItemsLoader
                val chipGroup = argument as ChipGroup
                val chipWatcher = chipListener.parent
                try {
                    chipWatcher.owner.presenter.reset()
                    chipWatcher.owner.presenter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // A failed refresh still re-enables the chips below
                }
                ComputationalTopListBand.setChipsEnabled(chipWatcher.owner, chipGroup, true)
            }
            19 -> {
                val bottomSheet = receiver as NestedScrollView
                val viewModeltype = argument as BottomSheetViewModel
                // Kind 19 marks the sheet expanded once its top is above 144 pixels. postValue
                // lets the update be posted from any thread, and nothing here resets it to false.
                if (bottomSheet.getTop() < 144) {
                    viewModeltype.expandedState.postValue(true)
                }
            }
            else -> {
                // Every other kind passes the view and the argument to this call.
                io.didomi.sdk.p7_2.Q(receiver as View, argument as io.didomi.sdk.i1_2)
            }
        }
    }
}
