/*
 * Sends one friends feed show event with the sort source and the current user's follower and
 * following counts as strings. A count is 0 when the user or statistics are missing.
 */
package app.viewmodels2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.defaults.UserHelper

suspend fun HomeFeedViewModel.trackScreenShow(sortValue: String) {
    val followers = UserHelper.loadCurrentUser()?.userStatistics?.followers_count ?: 0
    val followings = UserHelper.loadCurrentUser()?.userStatistics?.followings_count ?: 0
    tracker.trackEvent(
        AnalyticsEvent.FRIENDS_FEED_SHOW,
        "Source",
        sortValue,
        "Followers",
        followers.toString(),
        "Following",
        followings.toString()
    )
}
