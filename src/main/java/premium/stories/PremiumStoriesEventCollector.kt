/*
 * Reacts to one-off premium stories events from the activity's view model. A data load failure
 * closes the activity at once. Premium being unavailable shows a long toast and records an
 * analytics event before closing. A subscription event passes its purchase state to the activity.
 */
package premium.stories

import android.widget.Toast
import app.analytics.AnalyticsTracker
import com.soltator.presentation.premium.story.PremiumStoriesActivityImpl
import com.soltator.views.R
import java.util.Objects
import premium.stories.PremiumStoriesEvent.LoadDataFailed
import premium.stories.PremiumStoriesEvent.PremiumNotAvailable
import premium.stories.PremiumStoriesEvent.PremiumSubscribed

/**
 * Handles various events of premium stories.
 */
class PremiumStoriesEventCollector(private val activity: PremiumStoriesActivityImpl) :
    suspend (PremiumStoriesEvent) -> Unit {
    override suspend fun invoke(event: PremiumStoriesEvent) {
        Objects.toString(event)
        when (event) {
            LoadDataFailed -> {
                activity.supportFinishAfterTransition()
            }

            PremiumNotAvailable -> {
                // The toast uses the application context, so it is not tied to the activity that
                // finishes right after it.
                Toast.makeText(activity.applicationContext, R.string.premium_error_msg, Toast.LENGTH_LONG)
                    .show()
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAGE_COUNTRY_ERROR)
                activity.supportFinishAfterTransition()
            }

            is PremiumSubscribed -> {
                activity.onPurchaseStateChanged(event.premiumPurchaseState)
            }
        }
    }
}
