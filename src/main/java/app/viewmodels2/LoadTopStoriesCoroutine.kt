/*
 * Reads up to 100 feed activities, converts them to items and deduplicates them. The result is
 * posted as top stories only when more than two remain.
 */
package app.viewmodels2

import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.helpers.ActivityDeduplicator
import com.soltator.helpers.ActivityHelpers

internal suspend fun HomeFeedViewModel.loadTopStories() {
    val activities: List<Activity> =
        ActivityHelpers.getActivitiesByViewType(ViewToActivity.ViewType.FEED, 100)

    val deduplicator = ActivityDeduplicator()
    val mappedActivities = synchronized(deduplicator) {
        deduplicator.deduplicate(ActivityHelpers.toActivityItems(activities))
    }
    // With two or fewer items nothing is posted, so topStories keeps its earlier value.
    if (mappedActivities.size > 2) {
        this.topStories.postValue(mappedActivities)
    }
}
