/*
 * Runs one of many deferred UI, input and camera actions, picked by taskId, and casts target to
 * the type each branch needs. It works alongside CampaignCallback: code 2 here posts a surface
 * edge to the main-thread executor as CampaignCallback code 3. Code 3 here marks edges closed,
 * which makes a later code 3 in CampaignCallback skip them. If target and code do not match, the
 * cast throws, and any code not listed goes to the JS interface branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.Logger
import androidx.camera.camera2.internal.ProcessingCaptureSession
import camera.PendingRequest
import cards.CardPagerAdapter
import com.airbnb.lottie.LottieDrawable
import com.amazon.device.ads.DTBInterstitialActivity
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.braze.ui.BrazeXamarinFormsFeedFragment
import com.facebook.appevents.UserDataStore
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.stripe.android.camera.scanui.CameraView
import com.soltator.activities.HomeActivity3
import com.soltator.activities.SearchWineActivity
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.checkout.activities.WineClubOrderSummaryActivity
import com.soltator.helpers.SyncCallback
import com.soltator.helpers.SyncTask
import com.soltator.helpers.TabFragmentHelper
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import fragments.TabFragment
import app.clicks.MixedCaseActivity2
import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.SurfaceEdge
import settings.RestartFragment
import androidx.compose.ui.text.input.TextInputServiceAndroid
import theme.ThemeController
import androidx.camera.core.impl.utils.Threads

class ViewTaskRunnable (val target: Any?, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val ci = target as ProcessingCaptureSession
                Logger.isDebugEnabled("ProcessingCaptureSession")
                ci.mSessionProcessor.deInitSession()
            }
            1 -> {
                val cd = target as PendingRequest
                // cancel(true) lets the cancellation interrupt the thread that is running the
                // pending request's future.
                cd.future.cancel(true)
            }
            2 -> {
                val campaign3 = target as SurfaceEdge
                // The edge's invalidation moves to the main thread, where CampaignCallback code 3
                // checks mIsClosed before it invalidates.
                CameraXExecutors.mainThreadExecutor().execute(CampaignCallback(campaign3, 3))
            }
            3 -> {
                val worker = target as SurfaceProcessorNode
                val outputs = worker.mOutput
                if (outputs != null) {
                    for (campaign4 in outputs.values) {
                        // Each output edge is disconnected and marked closed on the main thread;
                        // checkMainThread throws if this runs on any other thread.
                        Threads.checkMainThread()
                        campaign4.disconnect()
                        campaign4.mIsClosed = true
                    }
                }
            }
            4 -> {
                val composeView = target as AndroidComposeView
                // The pending hover-exit flag is cleared first. The stored event must exist and
                // still be a hover exit, or the call throws. Only then is the event dispatched.
                composeView.hoverExitReceived = false
                val lastEvent: MotionEvent = composeView.previousMotionEvent!!
                if (lastEvent.actionMasked != MotionEvent.ACTION_HOVER_EXIT) error("The ACTION_HOVER_EXIT event was not cleared.")
                composeView.sendMotionEvent(lastEvent)
            }
            5 -> {
                val sceneCallbacks = target as TextInputServiceAndroid
                sceneCallbacks.frameCallback = null
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                val buffer = sceneCallbacks.textInputCommandQueue
                val bufferSize = buffer.size
                // The queued commands are folded in order into two three-way results, where null
                // means no change. For example, start then hide gives startInput true and
                // showKeyboard false, while stop then show leaves showKeyboard false because show
                // is ignored once input is stopped.
                if (bufferSize > 0) {
                    var i = 0
                    val content = buffer.content
                    do {
                        val command = content[i] as TextInputServiceAndroid.TextInputCommand
                        // start and stop set both states; show and hide only apply while input is not stopped
                        when (command.ordinal) {
                            0 -> {
                                startInput = true
                                showKeyboard = true
                            }
                            1 -> {
                                startInput = false
                                showKeyboard = false
                            }
                            2, 3 -> {
                                if (startInput != false) {
                                    showKeyboard = command == TextInputServiceAndroid.TextInputCommand.ShowKeyboard
                                }
                            }
                        }
                        i++
                    } while (i < bufferSize)
                }

                // The queue is emptied after every pass, so each command is applied only once.
                buffer.clear()
                // A start restarts input before the keyboard is changed. A stop has showKeyboard
                // false, so the keyboard is hidden first and input is restarted afterwards.
                if (startInput == true) {
                    sceneCallbacks.inputMethodManager.restartInput()
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        sceneCallbacks.inputMethodManager.showSoftInput()
                    } else {
                        sceneCallbacks.inputMethodManager.hideSoftInput()
                    }
                }
                if (startInput == false) {
                    sceneCallbacks.inputMethodManager.restartInput()
                }

            }
            6 -> {
                target as kotlin.jvm.internal.h_2
                // the observer property is never assigned before this runs
                throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            }
            7 -> {
                val composition = target as LottieDrawable
                // The lock is held while the composition layer takes the animator's current
                // absolute progress.
                val releaseLock = composition.setProgressDrawLock
                val textDelegate = composition.compositionLayer
                if (textDelegate != null) {
                    try {
                        releaseLock.acquire()
                        textDelegate.setProgress(composition.animator.animatedValueAbsolute)
                    } catch (exception: InterruptedException) {
                    } finally {
                        releaseLock.release()
                    }
                }
            }
            8 -> {
                DTBInterstitialActivity.a(target as DTBInterstitialActivity)
            }
            9 -> {
                DtbOmSdkSessionManager.e(target as DtbOmSdkSessionManager)
            }
            10 -> {
                // The feed's refresh indicator is taken down.
                val feedRoot = (target as BrazeXamarinFormsFeedFragment).view
                // The safe calls leave nothing to change when the fragment has no view or the
                // swipe container is missing.
                feedRoot?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.braze.ui.R.id.braze_feed_swipe_container)?.isRefreshing = false
            }
            11 -> {
                val bundle = target as Bundle
                UserDataStore.setUserDataAndHash(bundle)
            }
            12 -> {
                val textField = target as DropdownMenuEndIconDelegate
                // The end icon's checked state and the dirty flag both follow whether the dropdown
                // popup is showing right now; a null text view throws.
                val isOpen = textField.autoCompleteTextView!!.isPopupShowing

                textField.setEndIconChecked(isOpen)
                textField.dropdownPopupDirty = isOpen

            }
            13 -> {
                val theme = target as ThemeController
                val isVisible = theme.visible
                val colors = theme.colors
                val focusedModifier = colors.focused
                // Each color group is switched under its own lock. When visible, it takes the
                // visible start and end values, otherwise the hidden ones, so start and end change
                // together for anyone holding that lock.
                synchronized(focusedModifier) {
                    focusedModifier.currentStart =
                        if (isVisible) focusedModifier.visibleStart else focusedModifier.hiddenStart
                    focusedModifier.currentEnd =
                        if (isVisible) focusedModifier.visibleEnd else focusedModifier.hiddenEnd
                }
                val unfocusedModifier = colors.unfocused
                synchronized(unfocusedModifier) {
                    unfocusedModifier.currentStart =
                        if (isVisible) unfocusedModifier.visibleStart else unfocusedModifier.hiddenStart
                    unfocusedModifier.currentEnd =
                        if (isVisible) unfocusedModifier.visibleEnd else unfocusedModifier.hiddenEnd
                }
            }
            14 -> {
                CameraView.b(target as CameraView)
            }
            15 -> {
                val wineActivity = target  as SearchWineActivity
                val location = IntArray(2)
                wineActivity.basicSwitcherView.getLocationOnScreen(location)
                // The popup is anchored to the top and end edges, and its y offset is one switcher
                // height above the switcher's top on screen. For example, a switcher at y 400 that
                // is 120 tall gives an offset of 280.
                wineActivity.filterGuidePopup.showAtLocation(wineActivity.basicSwitcherView, Gravity.TOP or Gravity.END, 0, location[1] - wineActivity.basicSwitcherView.height)
            }
            16 -> {
                val activity = target  as SortAndFilterExploreResultsActivity
                val adapter = activity.exploreSearchResultsAdapter
                // Every item is marked as changed, so each visible row is bound again without a
                // full data-set change.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
            17 -> {
                val searchFragment = target as HomeActivity3
                searchFragment.binding.loadingOverlay.visibility = View.GONE
            }
            18 -> {
                val orderSummaryActivity = target as WineClubOrderSummaryActivity
                orderSummaryActivity.init()
            }
            19 -> {
                val task = target as SyncTask
                // The repository load is queued to run asynchronously, and SyncCallback receives
                // the task together with the result.
                task.repository.load().enqueue(SyncCallback(task))
            }
            20 -> {
                // secondTab is cast to TabFragment to reach refresh; any other type throws.
                val activity = target as TabFragmentHelper
                (activity.secondTab as TabFragment).refresh()
            }
            21 -> {
                val vh = target as MixedCaseActivity2
                vh.loadingBar.visibility = View.GONE
            }
            22 -> {
                val vh = target as CardPagerAdapter.PageViewHolder
                val parent = vh.itemView.parent as RecyclerView?
                if (parent != null) {
                    // A page shorter than its RecyclerView is stretched to the list's height, and
                    // taller pages keep their own height. A holder with no parent is skipped.
                    val boundsHeight = parent.height
                    if (vh.itemView.height < boundsHeight) {
                        val lp = vh.itemView.layoutParams
                        lp.height = boundsHeight
                        vh.itemView.layoutParams = lp
                    }
                }
            }
            23 -> {
                // this$0 is the fragment that encloses the listener; its context supplies the
                // app's launch intent.
                val activity = (target as RestartFragment.RestartListener).`this$0`
                val intent1 = activity.context!!.packageManager.getLaunchIntentForPackage(
                    activity.context!!.packageName
                )!!
                // makeRestartActivityTask starts the launch activity in a new, cleared task, and
                // exit(0) then ends the process, so the app comes back from a fresh start.
                Intent.makeRestartActivityTask(intent1.component).also {
                    activity.context!!.startActivity(it)
                }
                Runtime.getRuntime().exit(0)
            }
            24 -> {
                // The list's adapter is told that all of its data changed; a missing adapter
                // throws.
                val fragment = target as SelneNiaChapterFragment
                (fragment.binding.list as RecyclerView).adapter!!.notifyDataSetChanged()
            }
            25 -> {
                val callback = target as MediationNativeAdCallback
                callback.reportAdImpression()
            }
            else -> {
                // Any code not listed above, whether above 25 or negative, ends up here.
                val jsInterface = target as BaseJSInterface
                jsInterface.e()
            }
        }
    }
}
