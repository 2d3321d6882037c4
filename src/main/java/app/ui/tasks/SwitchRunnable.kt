/*
 * Runs one of many small UI, ad and background actions as a Runnable, picked by an integer kind.
 * Each run casts the single target to the type its branch expects and acts on it. A kind and
 * target that don't match throw ClassCastException when run, and any kind outside 0 to 26 falls to
 * the else branch. The largest branch, kind 25, measures how much of a tracked view is exposed,
 * reports the result per checker and then schedules itself again. The file-level suppressions let
 * the code reference members the compiler would otherwise reject as not visible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui.tasks

import app.adventure.AdventureActivity
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewAnimator
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdRequest
import com.soltator.activityfeed.R
import app.sorting.FriendComparator
import app.scan.AnalysisState
import app.scan.GuideState
import java.lang.ref.WeakReference
import app.clicks.MixedCaseActivity2
import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult
import org.prebid.mobile.rendering.models.ntv.NativeEventTracker.EventType
import org.prebid.mobile.rendering.mraid.methods.MraidResize
import org.prebid.mobile.rendering.utils.exposure.ViewExposure
import org.prebid.mobile.rendering.utils.exposure.ViewExposureChecker
import org.prebid.mobile.rendering.utils.helpers.Dips
import org.prebid.mobile.rendering.views.webview.PrebidWebViewBase
import app.callbacks3.ProgressController
import app.camera2.CameraXViewModel
import share.ShareController
import androidx.work.Logger

/**
 * The target is untyped, so the branch chosen by kind decides its real type, and both values are
 * fixed at construction.
 */
class SwitchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // This is an unchecked cast to a no-argument lambda, so a target of a different
            // function type fails only when it is invoked.
            0 -> (target as () -> Unit).invoke()
            1 -> {
                (target as androidx.core.widget.ContentLoadingProgressBar).run {
                    // The posted flag is cleared first, so the bar counts as no longer waiting
                    // even if it stays hidden; it is shown and its start time recorded only when
                    // it has not been dismissed.
                    mPostedShow = false
                    if (!mDismissed) {
                        mStartTime = System.currentTimeMillis()
                        setVisibility(View.VISIBLE)
                    }
                }
            }
            2 -> {
                (target as androidx.work.impl.background.systemalarm.DelayMetCommandHandler).run {
                    val workSpecId = mWorkGenerationalId
                    // State 0 is the only state that starts work, and moving it to 1 right away
                    // makes a second run take the else path and only log.
                    if (mCurrentState == 0) {
                        mCurrentState = 1
                        Logger.get()
                        val processor = mDispatcher.getProcessor()
                        val view = mDispatcher.getWorkTimer()
                        val stopwork = processor.startWork(mToken, null)
                        if (stopwork) {
                            // The timeout is 10 × 60 × 1000 = 600000 ms, which is ten minutes, and
                            // this handler is passed as the listener.
                            view.startTimer(workSpecId, 10L * 60 * 1000, this)
                        } else {
                            // cleanUp runs when startWork returns false.
                            cleanUp()
                        }
                    } else {
                        Logger.get()
                    }
                }
            }
            3 -> DTBAdMRAIDBannerController.p(target as DTBAdMRAIDBannerController)
            4 -> DTBAdRequest.b(target as DTBAdRequest)
            5 -> {
                // The method is looked up by its exact name on every run, and isAccessible lets
                // the invoke go through even if it isn't public; the null receiver means it is
                // called as a static method with the target string as its only argument.
                com.facebook.appevents.codeless.CodelessManager::class.java.getDeclaredMethod("checkCodelessSession\$lambda-1", String::class.java).apply { isAccessible = true }.invoke(null, target as String)
            }
            6 -> {
                (target as com.facebook.login.widget.ToolTipPopup).dismiss()
            }
            7 -> (target as ProgressController).delegate.cancel()
            8 -> (target as ShareController).update()
            9 -> (target as com.google.android.exoplayer2.ui.n_2).n.start()
            10 -> {
                // The installation's id-refresh task (doRegistrationOrRefresh(false)) has no public
                // entry point of its own; getToken(false) queues exactly that refresh.
                (target as com.google.firebase.installations.FirebaseInstallations).getToken(false)
            }
            11 -> (target as com.soltator.activities.ExploreResultsActivity).showLoading(false)
            12 -> {
                target as com.soltator.activities.NotificationsActivityImpl
                val adapter = target.adapter
                if (adapter != null) {
                    // The adapter lock is held while the loading flag is set, and nothing happens
                    // when the activity has no adapter yet.
                    synchronized(adapter) {
                        adapter.friendRequestsAdapter.setLoading(true)
                    }
                }
            }
            13 -> {
                target as com.soltator.activities.PostUserStoryActivity
                // Sets the toolbar elevation to 1 and recolors the status bar; the color is
                // resolved against the activity's base context.
                androidx.core.view.ViewCompat.setElevation(target.getBinder().toolbar,1f)
                target.window.statusBarColor = androidx.core.content.ContextCompat.getColor(
                    target.baseContext, R.color.ruby_bold_247)
            }
            14 -> {
                target as com.soltator.camera.presentation.ui.fragments.RecentScansFragment
                target.binding.recyclerView.smoothScrollToPosition(0)
            }
            // LiveData.setValue has to be called on the main thread, so this kind must be posted
            // to that thread.
            15 -> (target as CameraXViewModel).scanResultLiveData.setValue(
                GuideState(
                state = AnalysisState.GUIDE_POSITION_WINE_LABEL,
                detection = null,
            )
            )
            16 -> (target as com.soltator.checkout.activities.AddressFinderActivity).binding.loading.setVisibility(View.GONE)
            17 -> (target as com.soltator.fragments.ProfileHostFragment).animationHelper.dispayNextAnimation()
            18 -> {
                (target as com.soltator.fragments.ProfileOnboardingFragment).run {
                    // Builds a new emitter on every run, fed the fragment's activity and confetti
                    // container, and starts its animation at once.
                    com.soltator.helpers.WineParticleFactory()
                        .createEmitter(activity, confettiContainer, true)
                        .animate()
                }
            }
            19 -> {
                // The target is cast to a nullable View, so a null target gets past the cast and
                // reaches hideView.
                com.soltator.views.AnimationUtils.hideView(target as View?)
            }
            20 -> {
                (target as com.soltator.elbevik.UpsellingFragment).run {
                    // Same styling as kind 13, except the color comes from the hostActivity's own
                    // resources.
                    androidx.core.view.ViewCompat.setElevation(toolbar,1f)
                    hostActivity.window.statusBarColor = androidx.core.content.ContextCompat.getColor(
                        hostActivity, com.soltator.elbevik.R.color.ruby_bold_247)
                }

            }
            21 -> {
                (target as MixedCaseActivity2).updateCheckoutButton()
            }
            22 -> (target as ViewAnimator).showNext()
            23 -> {
                (target as com.soltator.views.MixedCaseBottlesView).invalidate()
            }
            // performClick fires the continue button's click listener just as a tap would.
            24 -> (target as AdventureActivity).binding.continueButton.performClick()
            25 -> {
                val visibilityTracker = target as CreativeVisibilityTracker
                // When the tracked view can no longer be read, c() is called and the method
                // returns, so no further run is posted.
                val view  = visibilityTracker.c.get()
                if(view == null){
                    visibilityTracker.c()
                    return
                }
                // h is read once here and reused by the loop condition and by the rescheduling
                // test at the end.
                val keepTracking = visibilityTracker.h
                if (!visibilityTracker.a()
                    || keepTracking
                ) {
                    for (checker in visibilityTracker.d) {
                        visibilityTracker.i = false
                        var visible = ViewExposure()

                        var collapseBox = false
                        checker.b.a = WeakReference(view)
                        view.getDrawingRect(checker.b.b)
                        val intersections = checker.b.c
                        intersections.clear()
                        // Exposure is measured only for a view that is shown, has window focus and
                        // is not fully transparent; otherwise the empty ViewExposure created above
                        // is reported.
                        if (view.isShown && view.hasWindowFocus() && view.alpha != 0f) {
                            val visitParent =
                                checker.b.d(view.parent as ViewGroup?, view)
                            // zero is a copy of the drawing rect taken before any clipping, so it
                            // can later be compared with the box that stays visible.
                            val zero = Rect(checker.b.b)
                            if (!zero.isEmpty) {
                                var start = ArrayList<Rect>()
                                var destination= ArrayList<Rect>()
                                start.add(checker.b.b)
                                var fullyHidden = false
                                // Each blocker is applied to the visible parts in start, and the
                                // output goes into destination. An empty output means the whole
                                // view is covered, so the box becomes an empty Rect and the loop
                                // stops.
                                for (blocker in intersections) {
                                    ViewExposureChecker.c(blocker, start, destination,0 )
                                    start.clear()
                                    if (destination.isEmpty()) {
                                        checker.b.b = Rect()
                                        fullyHidden = true
                                        break
                                    }

                                    // simultaneous swapping
                                    val temp = start
                                    // Swapping the lists makes this round's output the next
                                    // round's input without allocating new lists.
                                    start = destination
                                    destination = temp
                                }
                                if (!fullyHidden) {
                                    // bounding box of the parts that stay visible
                                    var visibleBox = Rect()
                                    // The visible box is the union of all remaining parts. For
                                    // example, parts (0,0,50,100) and (50,0,100,40) give
                                    // (0,0,100,100).
                                    for (i in start.indices) {
                                        val part = start[i]
                                        if (i == 0) {
                                            visibleBox = part
                                        } else {
                                            visibleBox.union(part)
                                        }
                                    }
                                    if (zero != visibleBox) {
                                        checker.b.b = visibleBox
                                        // keep only the blockers that touch the new box, clipped to it
                                        val size = intersections.size
                                        var removed = 0
                                        // Compacts the list in place. Blockers that miss the new
                                        // box are dropped, ones that only partly overlap are
                                        // replaced by their clipped part, and ones fully inside
                                        // are moved down only when earlier entries were dropped.
                                        for (index in 0 until size) {
                                            val blocker = intersections[index]
                                            val clipped = Rect(visibleBox)
                                            if (clipped.intersect(blocker)) {
                                                if (!visibleBox.contains(blocker)) {
                                                    intersections[index - removed] = clipped
                                                } else if (removed > 0) {
                                                    intersections[index - removed] = blocker
                                                }
                                            } else {
                                                removed++
                                            }
                                        }
                                        // With size 4 and one blocker dropped, kept is 3, so
                                        // subList(3, 4) clears the one stale tail entry.
                                        if (removed > 0) {
                                            val kept = size - removed
                                            intersections.subList(kept, removed + kept).clear()
                                        }
                                    }
                                    collapseBox = true
                                }
                            }

                            LogUtil.d(
                                Log.VERBOSE,
                                "ViewExposureChecker",
                                "exposure: visitParent $visitParent collapseBox $collapseBox"
                            )
                            if (visitParent && collapseBox) {
                                // The blockers are copied before sorting so the intersections list
                                // keeps its order.
                                val holes : ArrayList<Rect> = if (intersections.isEmpty()) {
                                    ArrayList()
                                } else {
                                    var start = ArrayList(intersections)
                                    var destination: ArrayList<Rect> = ArrayList<Rect>()
                                    val result2 = java.util.ArrayList<Rect>()
                                    val localTopComparator = FriendComparator(4)
                                    // Each round sorts what is left, takes the first rect as a
                                    // hole and calls c with mode 1 into destination, which the
                                    // swap then makes the next start. The loop ends once a round
                                    // leaves nothing.
                                    while (start.size > 0) {
                                        java.util.Collections.sort(start, localTopComparator)
                                        val top: Rect = start.get(0)
                                        result2.add(top)
                                        ViewExposureChecker.c(top, start, destination, 1)
                                        start = ArrayList(start)
                                        start.clear()

                                        // swapping
                                        val tmp: ArrayList<Rect> = start
                                        start = destination
                                        destination = tmp
                                    }
                                    result2
                                }

                                // The ratio is the visible box area minus the hole areas, over the
                                // whole view area. A 100×100 view with a 100×50 visible box and
                                // 1000 px² of holes gives (5000 − 1000) / 10000 = 0.4.
                                val viewExpEdge: Float =
                                    (view.width * view.height).toFloat()
                                val visExpEdge: Float =
                                    (checker.b.b.width() * checker.b.b.height()).toFloat()
                                var holesEdge = 0f

                                for (blocker in holes) {
                                    holesEdge +=
                                        (blocker.width() * blocker.height()).toFloat()
                                }
                                visible = ViewExposure(
                                    (visExpEdge - holesEdge) / viewExpEdge,
                                    checker.b.b,
                                    holes
                                )
                            }
                        }
                        LogUtil.d(Log.VERBOSE, "VisibilityChecker", visible.toString())

                        // Impression and OMID events skip the exposure ratio. They need
                        // checker.a(view) to pass, a parent and grandparent, a nonzero size, and a
                        // product of Dips.b over checker.c's width and height, truncated to Long,
                        // of at least checker.a.c.
                        val isVisible =  if (checker.a.a == EventType.IMPRESSION
                            || checker.a.a == EventType.OMID
                        ) {
                            (checker.a(
                                view
                            ) && view.parent != null && view.parent.parent != null && view.width > 0 && view.height > 0
                                    && (Dips.b(
                                view.context, checker.c.width().toFloat()
                            ) * Dips.b(
                                view.context, checker.c.height().toFloat()
                            )).toLong() >= checker.a.c)
                        } else {
                            // Other events scale visible.a by 100 before comparing, so a value of
                            // 0.6 becomes 60 against the threshold checker.a.c.
                            visible.a * 100 >= checker.a.c
                        }

                        var isVisibilityChanged = false
                        if (isVisible) {
                            // Long.MIN_VALUE marks an unset start time, so the first visible pass
                            // records the current uptime.
                            if (checker.a.e == Long.MIN_VALUE) {
                                checker.a.e = SystemClock.uptimeMillis()
                            }
                            if (checker.a.e != Long.MIN_VALUE) {
                                val currentDuration =
                                    SystemClock.uptimeMillis() - checker.a.e
                                // The change is reported only on the first pass where the view has
                                // been visible for at least checker.a.b ms; after that checker.a.d
                                // stays true and later passes report no change.
                                if (currentDuration >= checker.a.b) {
                                    isVisibilityChanged = !checker.a.d
                                    checker.a.d = true
                                }
                            }
                        }
                        val result =
                            VisibilityTrackerResult(
                                checker.a.a,
                                visible,
                                isVisible,
                                isVisibilityChanged
                            )
                        // The safe call skips delivery when g is null, but the result is still
                        // built.
                        visibilityTracker.g?.c(result)
                    }
                    // The next pass is posted 200 ms later. i is set true here and cleared again
                    // when a checker is processed, which keeps a second post from being queued by
                    // this run.
                    if ((!visibilityTracker.a() || keepTracking) && !visibilityTracker.i) {
                        visibilityTracker.i = true
                        visibilityTracker.f.postDelayed(
                            visibilityTracker.e,
                            200L
                        )
                    }
                }
            }
            26 -> {
                target as MraidResize

                val myCreativeResolutionInternalView = target.f

                // Only an ImageView has its image replaced with a transparent color; any other
                // view type is left as it is.
                if(myCreativeResolutionInternalView is ImageView){
                    myCreativeResolutionInternalView.setImageResource(android.R.color.transparent)
                }
            }

            else -> {
                // Every kind not listed above lands here, including negative ones. Any Exception
                // from e() is caught and logged with its stack trace under the tag target.b, so it
                // never reaches the thread that runs this.
                target as PrebidWebViewBase
                try {
                    target.e()
                } catch (e: java.lang.Exception) {
                    LogUtil.d(
                        Log.ERROR,
                        target.b,
                        "initMraidExpanded failed: " + Log.getStackTraceString(e)
                    )
                }
            }
        }
    }
}
