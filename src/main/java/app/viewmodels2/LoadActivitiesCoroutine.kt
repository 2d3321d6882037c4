/*
 * Reads up to 25 feed activities, converts them to items, groups them and posts the grouped list
 * to cachedActivities. Because it uses postValue, it may run off the main thread.
 */
package app.viewmodels2

import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.helpers.ActivityGrouper
import com.soltator.helpers.ActivityHelpers

internal suspend fun HomeFeedViewModel.loadActivities() {
    val activities: List<Activity> = ActivityHelpers.getActivitiesByViewType(ViewToActivity.ViewType.FEED, 25)
    val activityItems = ActivityHelpers.toActivityItems(activities)
    cachedActivities.postValue(ActivityGrouper.groupActivities(activityItems))
}
