/*
 * Handles back on the story screen and is enabled from creation. When stories are loaded, it marks
 * the interstitial manager dismissed with no pending action. It then logs a stories-close event
 * with the view model's tracking parameters and finishes the activity with its transition.
 */
package app.stories

import androidx.activity.OnBackPressedCallback
import app.analytics.AnalyticsTracker
import com.soltator.presentation.stories.StoryActivity
import com.soltator.presentation.stories.storyViewItems
import com.soltator.presentation.stories.storyViewModel
import java.io.Serializable

class StoryBackPressCallback(private val activity: StoryActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val storyActivity = activity
        // A null or empty story list skips the interstitial reset, but tracking and finishing
        // still run.
        if (!storyActivity.storyViewItems.isNullOrEmpty()) {
            storyActivity.soltatorInterstitialManager.isShowing = false
            storyActivity.soltatorInterstitialManager.pendingAction = null
            storyActivity.soltatorInterstitialManager.isDismissed = true
        }
        val viewModel = storyActivity.storyViewModel
        val params = viewModel.buildTrackingParams()
        val event = AnalyticsTracker.AnalyticsEvent.ENTITY_STORIES_CLOSE
        val array = params.toTypedArray()
        val extras = emptyArray<Serializable>()
        viewModel.tracker.trackEventWithArray(event, array, *extras)
        storyActivity.supportFinishAfterTransition()
    }
}
