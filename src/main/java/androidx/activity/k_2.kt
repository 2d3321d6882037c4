/*
 * A single Runnable does one of many unrelated jobs on its target, chosen by the action code fixed
 * at construction. Each branch casts the target to the type it needs, so a mismatched pair fails
 * with a ClassCastException when run, not when built. Codes 0 to 28 have their own branches. Every
 * other code, negative ones included, falls to the last branch and treats the target as a
 * UserPreferenceActivity.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package androidx.activity

import app.adapters.TasteSummaryAdapter
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.ContentLoadingProgressBar
import ui.binding.FlexibleBinding
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdMRAIDInterstitialController
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.facebook.GraphRequest
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.internal.FileLruCache
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.search.SearchView
import com.stripe.android.camera.Camera1Adapter
import com.soltator.activities.HomeActivity2
import com.soltator.activities.HomeActivity3
import com.soltator.activities.PostUserStoryActivity
import com.soltator.activities.SplashActivity
import com.soltator.activities.WineListResultActivity
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.helpers.MentionAutoComplete
import com.soltator.helpers.BackgroundTask
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.views.AnimationUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import androidx.core.content.ContextCompat
import app.adapters.VintageDetailsAdapter
import reporting.ErrorReporter
import com.google.android.gms.common.util.IOUtils
import androidx.core.view.ViewCompat
import soltator.web.app.R
import java.io.InputStream

/**
 * Both fields are fixed at construction, so one instance repeats the same job each time it runs.
 */
class k_2(target: Any?, action: Int) : Runnable {

    @JvmField
    val b: Int = action

    @JvmField
    val c: Any? = target

    override fun run() {
        when (b) {
            0 -> {
                val executor = c as ComponentActivity.ReportFullyDrawnExecutorImpl
                val pending = executor.currentRunnable
                if (pending != null) {
                    pending.run()
                    // The pending runnable is cleared only after it returns, so a throw leaves it
                    // set. A second run with nothing pending does nothing.
                    executor.currentRunnable = null
                }
            }
            1 -> (c as androidx.camera.core.SafeCloseImageReaderProxy).safeClose()
            // Runs the wrapped runnable on whatever thread is running this one.
            2 -> (c as Runnable).run()
            3 -> {
                // Cancels a pending hide and schedules the delayed show.
                val bar = c as ContentLoadingProgressBar
                // Resetting the start time and dropping any posted hide keeps an earlier hide from
                // undoing this show.
                bar.mStartTime = -1L
                bar.mPostedHide = false
                bar.removeCallbacks(bar.mDelayedHide)
                bar.mDismissed = false
                // The flag stops several delayed shows from stacking up when this runs repeatedly,
                // and the bar appears 500 ms later rather than at once.
                if (!bar.mPostedShow) {
                    bar.postDelayed(bar.mDelayedShow, 500L)
                    bar.mPostedShow = true
                }
            }
            4 -> {
                java.util.Objects.requireNonNull(c)
                throw NullPointerException()
            }
            5 -> (c as androidx.work.impl.background.systemalarm.DelayMetCommandHandler).stopWork()
            // Closing quietly means any error from close is ignored here.
            6 -> IOUtils.closeQuietly(c as InputStream)
            7 -> DTBAdMRAIDBannerController.h(c as DTBAdMRAIDBannerController)
            8 -> DTBAdMRAIDInterstitialController.h(c as DTBAdMRAIDInterstitialController)
            9 -> DtbOmSdkSessionManager.a(c as DtbOmSdkSessionManager)
            10 -> AppEventsConversionsAPITransformerWebRequests.transformGraphRequestAndSendToCAPIGEndPoint(c as GraphRequest)
            11 -> (c as FileLruCache).trim()
            12 -> {
                // The release itself runs on the playback thread; a second release does nothing.
                (c as com.google.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference).release()
            }
            13 -> (c as PlayerControlView).hide()
            14 -> {
                val searchView = c as SearchView
                val editText = searchView.editText
                if (editText.requestFocus()) {
                    // Event type 8 is a view-focused event, and it is sent only when focus was
                    // actually taken.
                    editText.sendAccessibilityEvent(8)
                }
                if (searchView.isUseWindowInsetsController) {
                    val controller = ViewCompat.getWindowInsetsController(editText)
                    if (controller != null) {
                        controller.show(androidx.core.view.WindowInsetsCompat.Type.ime())
                        // Returning here skips the input-method fallback, so the keyboard is
                        // requested only once.
                        return
                    }
                }
                // Flag 1 asks for an implicit show, and if the service is unavailable nothing
                // happens.
                ContextCompat.getSystemService(editText.context, InputMethodManager::class.java)
                    ?.showSoftInput(editText, 1)
            }
            15 -> Camera1Adapter.d(c as Camera1Adapter)
            // Restores the call-to-action button to full opacity.
            16 -> (c as HomeActivity2).binding.ctaButton.setAlpha(1.0f)
            17 -> {
                val binding = c as FlexibleBinding
                // progress is cast to its full-screen binding, and the container is revealed
                // through the shared animation helper.
                AnimationUtils.showView((binding.progress as ProgressBarFullscreenBinding).progressBarContainer)
            }
            18 -> {
                val activity = c as PostUserStoryActivity
                val binding = activity.getBinder()
                // Flattens the toolbar and makes the status bar transparent, so the toolbar casts
                // no shadow under a see-through bar.
                ViewCompat.setElevation(binding.toolbar, 0.0f)
                val color = ContextCompat.getColor(activity.baseContext, android.R.color.transparent)
                activity.window.statusBarColor = color
            }
            19 -> (c as SplashActivity).proceedToMain()
            20 -> {
                val activity = c as HomeActivity3
                val recyclerView = activity.binding.recyclerView
                val adapter = activity.pageAdapter
                // Scrolls to where the first item sits, and an empty item list throws here.
                recyclerView.scrollToPosition(adapter.positionOf(adapter.items[0], 0))
            }
            21 -> {
                val activity = c as WineListResultActivity
                activity.cartIconView.setVisibility(View.VISIBLE)
                activity.showCart(true)
                // Posts m_2 with code 20 on the badge view after 500 ms.
                activity.cartBadge.postDelayed(m_2(activity, 20), 500L)
            }
            22 -> {
                val adapter = c as VintageDetailsAdapter
                ErrorReporter.getInstance().log("notifyDataSetChanged")
                val recyclerView = adapter.recyclerView
                if (recyclerView != null) {
                    val recycledViewPool = recyclerView.recycledViewPool
                    if (recycledViewPool != null) {
                        // Dropping pooled views forces the list to create fresh holders instead of
                        // reusing stale ones after the change.
                        recycledViewPool.clear()
                    }
                }
                adapter.notifyChanged()
            }
            23 -> {
                val holder = c as TasteSummaryAdapter.StructureAdapter.StructureViewHolder
                val adapter = holder.owner
                val context = adapter.context
                // radius is 8 dp in pixels, so at density 2 it is 16.
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, context.resources.displayMetrics)
                val shape = RoundRectShape(
                    floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                    null,
                    null
                )
                val seekBar = holder.seekBar
                val width: Int
                // Before layout the seek bar width is 0, so an estimate is used instead: with 1080
                // px available and a 16 px radius, 1080 × 5 / 9 − 32 = 568.
                if (seekBar.width > 0) {
                    width = seekBar.width
                } else {
                    val available = try {
                        // A missing dimension resource falls back to the full screen width.
                        context.resources.getDimension(R.dimen.scrollview_width).toInt()
                    } catch (e: Resources.NotFoundException) {
                        context.resources.displayMetrics.widthPixels
                    }
                    width = (available * 5.0f / 9.0f - 2.0f * radius).toInt()
                }
                val drawable = ShapeDrawable(shape)
                drawable.paint.color = seekBar.resources.getColor(
                    if (adapter.useAlternateColor) R.color.cork else R.color.ruby_bold_247
                )
                drawable.intrinsicHeight = radius.toInt()
                // The thumb is a fifth of the track, 113 px for 568, and the side padding is half
                // that, 56 px. This lets the thumb's center travel to each end while the thumb
                // stays inside the bar.
                drawable.intrinsicWidth = width / 5
                val padding = drawable.intrinsicWidth / 2
                seekBar.setPadding(padding, 0, padding, 0)
                seekBar.thumb = drawable
            }
            // Animated scroll back to the top of the recent list.
            24 -> (c as RecentScansFragment).binding.recyclerView.smoothScrollToPosition(0)
            25 -> {
                val fragment: BottomSheetDialogFragment = c as ReactionsBottomSheetDialogFragment
                fragment.dismiss()
            }
            26 -> (c as View).visibility = View.VISIBLE
            27 -> {
                val fragment = c as QuantityPickerBottomSheetDialogFragment2
                // The group is made visible first so that its members show before they are
                // animated.
                fragment.binding.bottleWarningGroup.visibility = View.VISIBLE
                val referencedIds = fragment.binding.bottleWarningGroup.referencedIds
                // Each referenced view starts 20 px higher and transparent, then animates down
                // into place while fading in.
                for (id in referencedIds) {
                    val view = fragment.binding.root.findViewById<View>(id)
                    view.translationY = -20.0f
                    view.alpha = 0.0f
                    view.animate().translationY(0.0f).alpha(1.0f).start()
                }
                val volume = fragment.volume
                // A null volume clears the label rather than leaving the previous name.
                if (volume != null) {
                    fragment.binding.bottleVolume.text = volume.name
                } else {
                    fragment.binding.bottleVolume.text = null
                }
            }
            28 -> {
                val helper = c as MentionAutoComplete
                // The task is built and its run is called directly, on the thread running this
                // branch.
                BackgroundTask(helper).run()
            }
            else -> {
                val activity = c as UserPreferenceActivity
                activity.refreshTabVisibility()
            }
        }
    }
}
