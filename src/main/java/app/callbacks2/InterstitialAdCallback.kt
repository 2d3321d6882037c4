/*
 * Records what happens when an interstitial ad on the home screen is shown or fails to show. When
 * an ad is shown, decision API ads also store the show time and queue their impression URL. Every
 * shown ad is then tracked, the premium ads-seen tag is removed and premiumAdSeen is set. A
 * failure is tracked with its message and the ad source that was used.
 */
package app.callbacks2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.callbacks5.AdCallback
import com.soltator.activities.HomeActivity3
import com.soltator.workers.UrlFireAndForgetWorker
import java.io.Serializable

class InterstitialAdCallback(val activity: HomeActivity3, val useDecisionApi: Boolean) :
    AdCallback {
    override fun onAdShown(args: Array<Serializable>) {
        activity.apply {
            if (useDecisionApi) {
                // Saves the current time in milliseconds under the last-shown key, so other code
                // can read when the last interstitial appeared.
                keyValueStore.putObject(
                    System.currentTimeMillis(),
                    "pdp_interstitial_last_ad_shown_at_time_in_millis"
                )
                // The impression URL is handed to the worker's enqueuer instead of being requested
                // here.
                UrlFireAndForgetWorker.UrlEnqueuer.enqueue(
                    this,
                    decisionAd.impressionUrl
                )
            }
            // args are spread into the event as its extra parameters.
            analyticsTracker.trackEvent(AnalyticsEvent.AD_SCREEN_SHOW, *args)
            analyticsTracker.removeTag("premium_total_ads_seen")
            premiumAdSeen = true
        }
    }

    override fun onAdFailedToShow(errorMessage: String) {
        activity.apply {
            analyticsTracker.trackEvent(
                AnalyticsEvent.INTERSTITIAL_AD_FAIL_TO_SHOW,
                "Error message",
                errorMessage,
                "From",
                if (useDecisionApi) "Decision api" else "Split advertisement tweak"
            )
        }
    }
}
