/*
 * Builds a cellar history entry from the view model's pending bottle change, saves it locally,
 * logs an analytics event and then closes the sheet. Online, it waits for the queued unique work
 * and hands the outcome to UpdateCellarResultHandler. Offline, it reports the update to the
 * callback right away and dismisses.
 */
package com.soltator.dialogfragments

import android.view.View
import app.di2.DebouncedClickListener
import app.analytics.AnalyticsTracker
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.databasemanager.vivinomodels.UserCellar
import com.soltator.workers.AddCellarRecordWorker
import java.util.Date
import kotlin.math.absoluteValue

class UpdateCellarClickListener(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        fragment.viewModel.run {
            val actionPerformed = UserCellar().apply {
                (userVintage?.vintage_id ?: vintage?.id)?.let { local_cellar_id = it }
                comment = wineName
                created_at = Date()
                // The sign of pendingCount picks the type, and count stores its magnitude. For
                // example, -2 gives consume with count 2, and 0 gives consume with count 0.
                type = if (pendingCount > 0) CellarHistoryType.add else CellarHistoryType.consume
                count = pendingCount.absoluteValue
            }
            AddCellarRecordWorker.addCellarRecordLocally(
                actionPerformed,
                fragment.viewModel.currentUserVintage,
                false
            )
            fragment.analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.CELLAR_ENTRY_ACTION,
                "Previous bottle count", cellarCount,
                "New bottle count", countFlow.value,
                "Note", wineName,
                "Action", "Update cellar count"
            )
            if (app.network.NetworkUtils.isNetworkAvailable()) {
                fragment.context?.let { context ->
                    // Wait for the queued cellar work to finish before reporting the result
                    androidx.work.WorkManager.getInstance(context).run {
                        // The unique work name joins "queue_cellar", the vintage's local_id and
                        // this record's created_at Date string, so only work for this record is
                        // matched. The observer is bound to viewLifecycleOwner and stops when the
                        // view is destroyed.
                        getWorkInfosForUniqueWorkLiveData("queue_cellar" + fragment.viewModel.currentUserVintage.local_id + actionPerformed.created_at).run {
                            observe(
                                fragment.viewLifecycleOwner,
                                UpdateCellarBottomSheetDialogFragment.FunctionDelegateObserver(
                                    UpdateCellarResultHandler(fragment, actionPerformed)
                                )
                            )
                        }
                    }
                }
            } else {
                // With no network there is no work result to wait for and no banner is shown. The
                // callback receives local_id as a Long.
                fragment.cellarDialogFragmentCallback?.onCellarUpdated(
                    fragment.viewModel.currentUserVintage.local_id.toLong()
                )
                fragment.dismiss()
            }
        }
    }
}
