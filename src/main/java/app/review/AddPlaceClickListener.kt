/*
 * Handles the add-place button: it logs an analytics event, then opens the online or the offline
 * place screen depending on network availability. Both screens receive the same vintage id and
 * local user vintage id extras.
 */
package app.review

import android.content.Intent
import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import app.network.NetworkUtils
import com.soltator.activities.ScannedAtActivity
import com.soltator.activities.ScannedAtOfflineActivity
import com.soltator.winedetails.WineActionsFragmentV2

class AddPlaceClickListener(
    private val wineActionsFragment: WineActionsFragmentV2
) : DebouncedClickListener() {

    override fun onSingleClick(view: View?) {
        with(wineActionsFragment) {
            tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_PLACE)

            // Both branches start their screen through the hosting activity with the same request
            // code, so the result goes to the activity rather than the fragment. Nothing starts
            // while the fragment is detached, but the event is still logged.
            if (NetworkUtils.isNetworkAvailable()) {
                with(Intent(activity, ScannedAtActivity::class.java)) {
                    putExtra("VINTAGE_ID", viewModel.vintageId)
                    putExtra("LOCAL_USER_VINTAGE_ID", viewModel.userVintageLocalId)
                    activity?.startActivityForResult(this, 14634)
                }
            } else {
                with(Intent(activity, ScannedAtOfflineActivity::class.java)) {
                    putExtra("VINTAGE_ID", viewModel.vintageId)
                    putExtra("LOCAL_USER_VINTAGE_ID", viewModel.userVintageLocalId)
                    activity?.startActivityForResult(this, 14634)
                }
            }

        }
    }

}
