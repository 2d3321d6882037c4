/*
 * Saves the vintage a user picked for an unmatched label scan. With an existing user vintage, the
 * work stays local. Otherwise a vintage is first created on the server. The local path queues
 * pending review and drinking-window uploads. The create path sends a request whose callback
 * stores the result and links it to the user vintage or label scan. For a user vintage, it then
 * asks the server to switch that user vintage to the new vintage. finishAfter decides, at each end
 * point, whether the details screen opens and the activity closes. Every callback hides the
 * progress bar.
 */
package app.images

import android.text.TextUtils
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import app.api.CacheProvider
import app.api.ServiceLocator
import app.events.UserVintageChangedEvent
import app.helpers2.RequestStatus
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.requestbodies.ChangeVintageUserVintageBody
import com.soltator.requestbodies.CreateNewVintageBody
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.workers.AddReviewWorker
import com.soltator.workers.EditDrinkingWindowWorker
import kotlin.jvm.internal.c_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object VintageSaver {

    const val DEFAULT_VALUE = 0

    /**
     * If hasUserVintage is true, userVintage must be set; when it is null, labelScan is used
     * instead. The create branch needs a wineId other than -1.
     */
    fun saveVintage(
        activity: FragmentActivity,
        hasUserVintage: Boolean,
        userVintage: UserVintage?,
        labelScan: LabelScan?,
        vintageYear: String?,
        wineId: Long, bar1: ContentLoadingProgressBar?,
        finishAfter: Boolean
    ) {
        if (hasUserVintage) {
            if (userVintage != null) {
                userVintage.refresh()
                val review = userVintage.local_review
                // Only a review whose id is still null is queued for upload.
                if (review != null && review.id == null) {
                    AddReviewWorker.enqueueReview(activity, review, userVintage)
                }
                if (userVintage.drinkingWindow != null) {
                    EditDrinkingWindowWorker.DrinkingWindowEnqueuer.enqueueReplacing(
                        activity.applicationContext,
                        userVintage
                    )
                }
                if (finishAfter) {
                    val intent = VintageDetailsIntentBuilder(activity)
                    intent.setUserVintage(userVintage)
                    intent.fromScreen = ScanSource.NON_MATCHED_LIGHT
                    intent.launch()
                }
            } else {
                // Without a user vintage, the label scan is required, and the !! throws if it is
                // null. When finishAfter is set, its vintage_id must also be non-null.
                labelScan!!.refresh()
                if (finishAfter) {
                    val intent = VintageDetailsIntentBuilder(activity)
                    intent.setVintageId(labelScan.vintage_id!!)
                    intent.fromScreen = ScanSource.NON_MATCHED_LIGHT
                    intent.launch()
                }
            }
            // The activity closes after either launch, and only when finishAfter is set.
            if (finishAfter) {
                activity.supportFinishAfterTransition()
            }
        } else {
            // -1 means there is no wine id, and the create request cannot be built without one, so
            // it throws.
            if (wineId != -1L) {
                bar1?.visibility = View.VISIBLE

                // A null or empty year is sent as "0": "" becomes "0", while "2015" passes through
                // unchanged.
                val vintageYearClean = if (TextUtils.isEmpty(vintageYear)) "0" else vintageYear
                val body = CreateNewVintageBody()
                val call = RequestStatus.createRestInterface().createNewVintage(wineId, vintageYearClean, body)
                // The request runs asynchronously, so saveVintage returns before the vintage is
                // saved. The callback handles the rest.
                call.enqueue(VintageSaveCallback(bar1, wineId, userVintage, labelScan, activity, finishAfter))
            } else {
                throw IllegalArgumentException("no wine id")
            }
        }
    }

    /**
     * Carries the arguments of saveVintage so the response can be linked to the same user vintage
     * or label scan.
     */
    private class VintageSaveCallback(
        private val bar: ContentLoadingProgressBar?,
        private val wineId: Long,
        private val vintage: UserVintage?,
        private val labelScan: LabelScan?,
        private val activity: FragmentActivity,
        private val finishAfter: Boolean
    ) : Callback<VintageBackend> {
        override fun onResponse(call: Call<VintageBackend>, response: Response<VintageBackend>) {
            bar?.visibility = View.GONE
            // An error status or an empty body changes no data and leaves the activity open.
            if (response.isSuccessful()) {
                response.body()?.let { backend ->
                    VintageHelper.saveVintageBackend(backend, false)
                    // When the response has no wine, the requested wineId is written onto the
                    // saved backend.
                    if (backend.wine == null) {
                        backend.wine_id = wineId
                        backend.update()
                    }
                    val activity1 = activity
                    val labelScan = this.labelScan
                    val vintage = this.vintage
                    if (vintage != null) {
                        vintage.local_vintage = backend
                        // The local label id comes from the label scan when one was passed.
                        // Otherwise it comes from the result of c_2.q for the backend.
                        if (labelScan == null) {
                            vintage.local_label_id = c_2.q(backend).local_id
                        } else {
                            vintage.local_label_id = labelScan.local_id
                        }
                        vintage.update()
                        ServiceLocator.get(
                            activity1.applicationContext, CacheProvider::class.java
                        ).cache()
                        // The server call needs both ids. Without them the flow ends here, and the
                        // activity stays open even when finishAfter is set.
                        if (vintage.id != null && vintage.vintage_id != null) {
                            bar?.visibility = View.VISIBLE
                            val call1 = RequestStatus.createRestInterface()
                                .changeVintageUserVintage(vintage.id, ChangeVintageUserVintageBody(vintage.vintage_id))
                            call1.enqueue(UserVintageCallback())
                        }
                    } else {
                        // With no user vintage, the label scan must exist. It takes the new
                        // vintage, is marked Matched, and has its message cleared.
                        labelScan!!.setVintage(backend)
                        labelScan.match_status = MatchStatus.Matched
                        labelScan.match_message = null
                        labelScan.update()
                        if (finishAfter) {
                            val intent = VintageDetailsIntentBuilder(activity1)
                            intent.setVintageId(labelScan.vintage_id!!)
                            intent.setLabelScan(labelScan)
                            intent.fromScreen = ScanSource.NON_MATCHED_SEARCH
                            intent.launch()
                            activity1.supportFinishAfterTransition()
                        }
                    }
                }
            } else {
                response.message()
            }
        }

        override fun onFailure(call: Call<VintageBackend>, throwable: Throwable) {
            bar?.visibility = View.GONE
        }

        /**
         * Declared inner so it can read the outer callback's vintage, activity and finishAfter.
         */
        private inner class UserVintageCallback : Callback<UserVintageBackend> {
            override fun onResponse(
                call: Call<UserVintageBackend>,
                response: Response<UserVintageBackend>
            ) {
                bar?.visibility = View.GONE
                // The change event is posted on every response, whether or not it succeeded.
                org.greenrobot.eventbus.EventBus.getDefault().post(UserVintageChangedEvent())
                if (response.isSuccessful()) {
                    // This callback is only enqueued from the branch where vintage is non-null, so
                    // the assertion holds.
                    vintage!!
                    // Same pending-review check as the local branch of saveVintage.
                    val drinkingWindow = vintage.local_review
                    if (drinkingWindow != null && drinkingWindow.id == null) {
                        AddReviewWorker.enqueueReview(activity, drinkingWindow, vintage)
                    }
                    if (vintage.drinkingWindow != null) {
                        EditDrinkingWindowWorker.DrinkingWindowEnqueuer.enqueueReplacing(
                            activity.applicationContext,
                            vintage
                        )
                    }
                    if (finishAfter) {
                        val intent = VintageDetailsIntentBuilder(activity)
                        intent.setUserVintage(vintage)
                        intent.fromScreen = ScanSource.NON_MATCHED_SEARCH
                        intent.launch()
                    }
                }
                // Unlike the create callback, this closes the activity on both success and an
                // error status.
                if (finishAfter) {
                    activity.supportFinishAfterTransition()
                }
            }

            override fun onFailure(call: Call<UserVintageBackend>, throwable: Throwable) {
                bar?.visibility = View.GONE
                // A network failure also closes the activity when finishAfter is set.
                if (finishAfter) {
                    activity.supportFinishAfterTransition()
                }
            }
        }
    }
}
