/*
 * Dispatches a story action by its kind. Each branch records the action through the story view
 * model. It then either opens a winery, share or web screen, or sets an OK result holding a
 * StoryAction and dispatches a back press. Used as a function value, it returns Unit when the
 * action is handled and null when the payload has the wrong type.
 */
package app.stories

import android.app.Activity
import android.content.Intent
import app.analytics.AnalyticsTracker
import com.soltator.presentation.stories.StoryActivity
import com.soltator.presentation.stories.storyViewModel
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import stories.StoryAction

/**
 * Responsible for handling user actions from stories.
 */
class ActionItemHandler(private val activity: StoryActivity, private val backend: WinerySponsorshipBackend?) : (ActionItem) -> Unit? {
    /**
     * Kinds 1 and 0 need a Long winery id or a String URL as payload; any other payload type
     * returns null before tracking or navigation. An ordinal outside 0 to 4 throws.
     */
    override fun invoke(actionItem: ActionItem): Unit? {
        val payload = actionItem.payload
        // Branches are keyed by the declaration order of StoryActionType
        when (actionItem.kind.ordinal) {
            1 -> {
                val winery = payload as? Long ?: return null
                activity.storyViewModel.trackStoryAction(actionItem, winery)

                activity.startActivity(activity.navigator.wineryIntent(activity, winery))
            }
            4 -> {
                activity.storyViewModel.trackStoryAction(actionItem, backend?.wineryId)
                // Tracking runs even without a backend, with a null winery id; the share screen
                // and its analytics event need the backend, which is passed as an intent extra.
                backend?.let {
                    val intent = activity.navigator.createStoryShareIntent(activity)
                    intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", it)
                    activity.startActivity(intent)
                    activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_OPEN)
                }
            }
            2 -> {
                activity.storyViewModel.trackStoryAction(actionItem, null)
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_REVIEW)
                // The result is set first so that it is already in place when the back press is
                // dispatched.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("story_action_request", StoryAction.RateNow))
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                activity.storyViewModel.trackStoryAction(actionItem, null)
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("story_action_request", StoryAction.SeeReview))
                activity.onBackPressedDispatcher.onBackPressed()
            }
            0 -> {
                val url = payload as? String ?: return null
                activity.storyViewModel.trackStoryAction(actionItem, url)

                activity.startActivity(activity.navigator.createWebIntent(activity, url))
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
