/*
 * Queries the activity table joined to the view mapping on ActivityId, keeping rows whose view
 * number is the feed's. The query is capped at 50 rows. It converts the rows to items and posts
 * them to activities.
 */
package app.viewmodels2

import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao
import com.soltator.helpers.ActivityHelpers
import database.DatabaseHelper
internal suspend fun HomeFeedViewModel.loadCachedActivities() {
    val queryBuilder = DatabaseHelper.getActivityDao2()
        .queryBuilder()
    queryBuilder
        .join(ViewToActivity::class.java, ViewToActivityDao.Properties.ActivityId)
        .where(ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()))
    queryBuilder.limit(50)
    // list() runs the query synchronously on the calling thread.
    val activities: List<Activity> = queryBuilder.list()

    val activityItems = ActivityHelpers.toActivityItems(activities)

    // postValue lets this run off the main thread; the value reaches observers later on the main
    // thread.
    this.activities.postValue(activityItems)
}
