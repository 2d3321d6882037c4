/*
 * Serves two dialogs through one click listener, chosen by kind, and casts the three untyped
 * constructor values to what that dialog needs. Kind 0 finishes an in-app update after notifying a
 * restart listener; any other kind opens the tracking page of the clicked shipment.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.callbacks5.LocationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.soltator.CoreApplication
import com.soltator.jsonModels.Shipment
import app.market.OrderHistoryHelper
import app.network.NetworkUtils

@Suppress("PRIVATE_DECLARATION")
class DialogClickListener(
        private val kind: Int,
        private val container: Any?,
        private val key: Any?,
        private val buttons: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val listener = container as RatingPromptHelper.RestartListener?
                val appUpdate = key as AppUpdateManager
                val helper = buttons as RatingPromptHelper

                // The listener runs before completeUpdate, which installs the downloaded update
                // and restarts the app.
                listener?.onRestart()
                appUpdate.completeUpdate()
                helper.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Action", "Restart")
            }
            else -> {
                val activity = container as FragmentActivity
                val winePackId = key as String
                val shipments = buttons as List<Shipment>
                // The click index which selects from the shipment list, so the dialog items must
                // be in the same order as that list.
                val url = shipments[which].tracking_url
                // The click is tracked before the network check, so it is logged even when offline
                // and nothing opens.
                OrderHistoryHelper.trackOrderButtonClick(activity, winePackId, "Track")
                var continueOnClick = true
                if (!NetworkUtils.isNetworkAvailable()) {
                    continueOnClick = false
                    CoreApplication.showNoInternetSnackbar(activity)
                }
                // The activity must implement LocationProvider; its provider opens the URL in a
                // custom tab.
                if (continueOnClick) (activity as LocationProvider).getLocationProvider().also {
                    it.url = url
                    it.openInCustomTab()
                }
            }
        }
    }
}
