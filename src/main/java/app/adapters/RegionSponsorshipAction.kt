/*
 * A no-argument callback that opens RegionActivity for a sponsorship's region. It logs the open
 * with the region id and the host's vintage id, stores backend in AppUtils.regionSponsorship, then
 * starts the activity with object_id.
 */
package app.adapters

import android.content.Intent
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.helpers.AppUtils
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import com.soltator.wine_adventure.presentation.region.RegionActivity

public class RegionSponsorshipAction(
    private val backend: RegionSponsorshipBackend,
    private val host: RegionStoriesBinder
) : (() -> Unit) {

    override fun invoke() {
        // A null regionId skips tracking, storing and navigation alike.
        backend.regionId?.toLong()?.let { regionId ->
            host.tracker.trackEvent(
                AnalyticsEvent.WINE_MEET_REGION_OPEN,
                "region_id",
                backend.regionId,
                "vintage_id",
                host.vintage?.id
            )
            // Set before startActivity, so it is in place when the launch is requested.
            AppUtils.regionSponsorship = backend
            host.activity.startActivity(
                Intent(host.activity, RegionActivity::class.java).apply {
                    putExtra("object_id", regionId)
                }
            )
        }
    }
}
