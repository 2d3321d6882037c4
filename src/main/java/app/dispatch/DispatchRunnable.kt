/*
 * Packs one deferred action into a Runnable: kind picks a branch in run, and first and second are
 * that branch's two operands, cast to the types it expects. A wrong pairing fails with
 * ClassCastException only when run executes, not at construction. Kinds 0 through 16 each have
 * their own branch, and every other value, negative ones included, falls to the last branch. The
 * three fields are set once in the init block and never reassigned.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import app.feed2.MentionSuggestionAdapter
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.ListPopupWindow
import databinding.FragmentVivinoCameraBinding
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.LoginLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.perf.util.Timer
import com.stripe.android.camera.Camera1Adapter
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.databasemanager.vivinomodels.TopListDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.PriceAvailabilityLoader
import com.soltator.helpers.TopListBackendSaver
import com.soltator.helpers.UserSearchCallback
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.WebSocketSearchResponse
import com.soltator.elbevik.R.drawable
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.restmanager.vivinomodels.ExploreResult
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.views.PicassoHelper
import com.soltator.views.R
import com.soltator.views.Util
import database.DatabaseHelper
import app.clicks.ExploreCallback
import explore.TopListsLoader
import com.squareup.picasso.Picasso
import app.holders.CallbackAdapter
import io.didomi.sdk.V6
import java.util.Collections
import java.util.concurrent.ScheduledFuture
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.sdk.InitializationNotifier
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import queries.QueryConditions
import scanning.ScanOutcome

class DispatchRunnable(kind: Int, first: Any?, second: Any?) : Runnable {
    val first: Any?
    val second: Any?
    val kind: Int

    override fun run() {
        when (kind) {
            0 -> {
                // LiveData.removeObserver asserts the main thread, so a kind-0 runnable has to be
                // run there.
                val observable = first as androidx.camera.core.impl.LiveDataObservable<*>
                val observer = second as androidx.lifecycle.Observer<Any?>
                (observable.mLiveData as androidx.lifecycle.LiveData<Any?>).removeObserver(observer)

            }
            1 -> ApsAdViewImpl.e(first as ApsAdViewImpl, second as String)
            2 -> {
                val text = first as String
                // A fresh logger is made from the SDK's application context on every run. first is
                // the event name and second its parameters.
                com.facebook.appevents.AppEventsLogger.newLogger(com.facebook.FacebookSdk.getApplicationContext())
                    .logEvent(text, second as Bundle)
            }
            // cancel(true) also interrupts the timer's thread if it is already running.
            // trySetCancelled returns false instead of throwing when the task has already
            // finished.
            3 -> {
                // The delay was cancelled: the pending timer is stopped and the task ends cancelled.
                (first as ScheduledFuture<*>).cancel(true)
                (second as TaskCompletionSource<*>).trySetCancelled()
            }
            // The heartbeat is logged as an implicit event, with second as its parameters.
            4 -> (first as LoginLogger).logger.logEventImplicitly("fb_mobile_login_heartbeat", second as Bundle)
            5 -> {
                val service: JobService = first as JobInfoSchedulerService
                val parameters = second as JobParameters
                // Passing false tells the scheduler the job needs no rescheduling.
                service.jobFinished(parameters, false)
            }
            6 -> {
                val collector = first as MemoryGaugeCollector
                val timer = second as Timer
                // A null reading is dropped, so the readings list only grows when collection
                // returns a value.
                val reading = collector.syncCollectMemoryMetric(timer)
                if (reading != null) {
                    collector.memoryMetricReadings.add(reading)

                }
            }
            7 -> Camera1Adapter.e(first as Camera1Adapter, second as Throwable)
            8 -> CardScanFragment.Q(first as CardScanFragment, second as ScanOutcome)
            9 -> {
                val fragment = first as SmartCameraFragment
                val binding = second as FragmentVivinoCameraBinding
                // The helper takes the binding first and the fragment second, the reverse of the
                // operand order.
                SmartCameraFragment.animatePictureToCorner(binding, fragment)
            }
            // Routes a user-search response to the review fragment's mention list when the helper
            // has a listener, and to a popup under the text field otherwise. A response with no
            // users clears instead: the popup is dismissed, or the fragment's mentions are set to
            // null if the fragment is added.
            10 -> {
                val callback = first as UserSearchCallback
                val response = second as WebSocketSearchResponse?
                val helper = callback.helper
                if (response != null) {
                    val payload = response.payload
                    if (payload != null) {
                        val users = payload.users
                        if (users != null && !users.isEmpty()) {
                            val listener = helper.listener
                            if (listener == null) {
                                val users1 = response.payload.users
                                val popup = helper.popup
                                val activity = helper.activity
                                // The popup and its width are created once, on the first response
                                // with users. If the dimension resource is missing, the width
                                // falls back to the screen width in pixels.
                                if (popup == null) {
                                    helper.popup = ListPopupWindow(activity)
                                    try {
                                        helper.popupWidth = activity.resources.getDimension(R.dimen.scrollview_width).toInt()
                                    } catch (e: Resources.NotFoundException) {
                                        helper.popupWidth = activity.resources.displayMetrics.widthPixels
                                    }
                                }
                                if (users1 != null) {
                                    val textView = helper.textView
                                    val selectionStart = textView.selectionStart
                                    val layout = textView.layout
                                    // Without a layout the caret position cannot be measured, so
                                    // the response is dropped and the previous adapter stays.
                                    if (layout != null) {
                                        val lineForOffset = layout.getLineForOffset(selectionStart)
                                        val lineBaseline = layout.getLineBaseline(lineForOffset)
                                        // Line ascent is negative, so ascent plus baseline is the
                                        // top of the caret's line. The popup is offset there
                                        // unless alignToTop keeps the offset at 0.
                                        val lineAscent = layout.getLineAscent(lineForOffset)
                                        // A popup that is already showing is only laid out again when the
                                        // number of users crosses three.
                                        run l1@{
                                            // Example: a showing popup whose adapter holds 2 users
                                            // and gets 4 is laid out again, while 4 to 5 or 1 to 2
                                            // is not. A showing popup with no adapter yet is never
                                            // laid out here.
                                            if (helper.popup.isShowing) {
                                                val adapter = helper.adapter
                                                if (adapter == null || adapter.count >= 3 || users1.size < 3) {
                                                    val adapter2 = helper.adapter
                                                    if (adapter2 == null || adapter2.count < 3 || users1.size >= 3) {
                                                        return@l1
                                                    }
                                                }
                                            }
                                            val anchored = helper.popup
                                            anchored.anchorView = helper.anchor
                                            anchored.verticalOffset = if (!helper.alignToTop) lineAscent + lineBaseline else 0
                                            helper.popup.width = helper.popupWidth - Util.dpToPx(activity, 30.0F)
                                            val sized = helper.popup
                                            // Height is 50 dp per user, capped at three rows: 2
                                            // users give 100 dp and 7 give 150 dp.
                                            val height = Util.dpToPx(activity,
                                                (Math.min(Math.min(users1.size, 3), 3) * 50).toFloat())
                                            if (height < 0 && -2 != height && -1 != height) {
                                                throw IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.")
                                            }
                                            sized.height = height
                                            // show throws BadTokenException when the activity's
                                            // window token is no longer valid. The error is
                                            // ignored, and the adapter below is still replaced.
                                            try {
                                                helper.popup.show()
                                            } catch (e: WindowManager.BadTokenException) {
                                            }
                                        }
                                        // A new adapter is built for every response with users,
                                        // whether or not the popup was laid out again.
                                        val adapter = MentionSuggestionAdapter(activity, CallbackAdapter(helper, 17), users1, helper.adapterConfig)
                                        helper.adapter = adapter
                                        helper.popup.setAdapter(adapter)
                                        return
                                    }
                                }
                                return
                            }
                            val users1 = response.payload.users
                            val fragment = (listener as DecimalReviewFragment.MentionListener).fragment
                            // Mentions reach the fragment only while both it and its mentions
                            // child are added.
                            if (!fragment.isAdded || !fragment.mentionsFragment.isAdded) {
                                return
                            }
                            fragment.mentionsFragment.setMentions(users1)
                            return
                        }
                    }
                }
                val listener = helper.listener
                if (listener == null) {
                    helper.dismissPopup()
                } else {
                    val fragment = (listener as DecimalReviewFragment.MentionListener).fragment
                    if (fragment.isAdded) {
                        fragment.mentionsFragment.setMentions(null)
                    }
                }
            }
            11 -> {
                val callback = first as PriceAvailabilityLoader.Callback
                val response = second as PriceAvailabilityResponse
                callback.onPriceAvailability(response)
            }
            12 -> {
                val loader = first as ExploreCallback
                val result = second as ExploreResult
                val list = ArrayList<Vintage>()
                // Each vintage is saved and read back inside one transaction.
                // setTransactionSuccessful runs only after the whole loop, and endTransaction runs
                // in finally even when a save or a load throws.
                DatabaseHelper.beginTransaction()
                try {
                    for (backend in result.matches) {
                        VintageHelper.saveVintage(backend.vintage)
                        list.add(DatabaseHelper.getVintageDao2().load(backend.vintage.id) as Vintage)
                    }
                    DatabaseHelper.setTransactionSuccessful()
                } finally {
                    DatabaseHelper.endTransaction()
                }
                // The explore result itself is saved after the transaction ends. Only then is the
                // list, in match order, handed to the activity's UI thread.
                PriceAvailabilityHelper.saveExploreResult(result, true)
                val uiTask = UiRunnable(16, loader, list)
                loader.activity.runOnUiThread(uiTask)
            }
            13 -> {
                val callback = first as TopListsLoader.Callback
                val list = second as List<TopListBackend>
                TopListBackendSaver.saveTopLists(list)
                val ids = ArrayList<Any?>()
                for (backend in list) {
                    ids.add(backend.id)
                }
                val query = DatabaseHelper.getTopListDao2().queryBuilder()
                val condition = QueryConditions.inList(TopListDao.Properties.Id, ids)
                query.where(condition)
                val shuffled = query.list()
                // The query returns rows in the database's own order, and shuffling makes the
                // order random on every run before the list goes to the UI thread.
                Collections.shuffle(shuffled)
                val uiTask = UiRunnable(18, callback, shuffled)
                callback.`this$0`.runOnUiThread(uiTask)
            }
            14 -> {
                val vintage = first as Vintage
                val view = second as ImageView
                // fit defers the load until the ImageView has been measured, and centerCrop then
                // fills those bounds. The white border transformation is applied after that
                // sizing.
                val request = Picasso.get().load(VintageHelper.getLabelUri(vintage))
                request.placeholder(drawable.thumbnail_placeholder)
                request.fit()
                request.noFade()
                request.centerCrop()
                val whiteBorderTransformation = PicassoHelper.whiteBorderTransformation
                request.transform(whiteBorderTransformation)
                request.into(view, null)
            }
            15 -> {
                val uri = first as Uri
                val view = second as ImageView
                val request = Picasso.get().load(uri)
                // Unlike kind 14 there is no placeholder or border, and centerInside keeps the
                // whole image visible within the view.
                request.fit()
                request.centerInside()
                request.noFade()
                request.into(view, null)
            }
            16 -> V6.R(first as io.didomi.sdk.f1_2, second as V6)
            else -> {
                // Reports the shared warning status with second as its message, then clears
                // notifier.a once that single report is made.
                val notifier = first as InitializationNotifier
                val message = second as String
                val status = InitializationStatus.SERVER_STATUS_WARNING
                status.b = message
                notifier.a.e(status)
                notifier.a = null
            }
        }
    }

    /**
     * Copies the constructor values into the fields, which are read-only afterwards.
     */
    init {
        this.first = first
        this.second = second
        this.kind = kind
    }
}
