/*
 * Handles the result of a campaign load for the home screen. A successful result whose content
 * widget is an editorial card takeover opens the takeover screen, records an impression and logs a
 * campaign-show analytics event. Any other successful widget is ignored. A failed result triggers
 * a content refresh only when the network is available and the application reports itself enabled.
 */
package app.home2

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.viewmodels.BaseViewModel
import com.soltator.CoreApplication
import com.soltator.activities.EditorialTakeOverActivity
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.retrofit.ApiClient

class HomeCampaignListener(val activity: BaseHomeActivity) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        val home = activity
        if (result is Result.Success<*>) {
            // A successful result must carry a ContentWidget body, because the unchecked cast
            // throws for any other type.
            val contentWidget = result.body as ContentWidget
            if (contentWidget.type === ContentWidget.CampaignType.editorial_card_take_over) {
                val i = Intent(home, EditorialTakeOverActivity::class.java)
                i.putExtra("content_widget", contentWidget)
                home.startActivity(i)
                // When prefsHelper is null, no impression is recorded, but the analytics event
                // below is still logged.
                home.viewModel.prefsHelper?.recordImpression(
                    ContentWidget.CampaignType.editorial_card_take_over,
                    contentWidget
                )
                home.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.CAMPAIGN_SHOW,
                    "Campaign type",
                    contentWidget.type,
                    "Campaign ID",
                    contentWidget.id,
                    "Campaign Name",
                    contentWidget.title,
                    "Page",
                    contentWidget.page,
                    "Action",
                    "Campaign - Show"
                )
            }
        } else if (app.network.NetworkUtils.isNetworkAvailable() && CoreApplication.instance.enabled) {
            home.refreshContent()
        }
    }
}
