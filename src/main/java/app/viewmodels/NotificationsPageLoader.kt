/*
 * Fetches one page of up to 50 notifications for the current user on the calling thread. It then
 * publishes either the mapped list or a Failure to userNotificationsLive. The first page, at
 * offset 0, first clears the stored notifications and their parameters. Before publishing, each
 * notification's activity is looked up locally. Story activities without a stored wine image get
 * their story fetched and saved. Comment activities that are not stored get their detail fetched
 * and saved.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import database.DatabaseHelper
import app.events.ComposeHelpers
import reporting.ErrorReporter
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.othermodels.NotificationActivityType
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.helpers.ActivityHelpers
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.UserNotificationBackend

class NotificationsPageLoader(
    private val viewModel: NotificationsViewModel,
    private val pageOffset: Long,
    private val mapper: (List<UserNotificationBackend>) -> List<UserNotification>
) {

    fun load() {
        val api = viewModel.soltatorApi
        val liveData = viewModel.userNotificationsLive

        // execute runs the request on this thread and blocks until it finishes, so load must not
        // run on the main thread.
        val backendList = try {
            val response = api.getUserNotifications(
                CoreApplication.getCurrentUserId(),
                pageOffset,
                50
            ).execute()
            // An unsuccessful response has a null body, so it ends as a Failure below.
            response.body()
        } catch (e: Exception) {
            reportFailure(e, liveData)
            return
        }

        // A missing or empty body posts Failure without reporting anything.
        if (backendList == null || backendList.isEmpty()) {
            liveData.postValue(Result.Failure("", Throwable()))
            return
        }

        // The first page replaces the locally stored notifications
        if (pageOffset == 0L) {
            // Deletion errors are swallowed so that a failed clear does not stop the page from
            // loading.
            try {
                DatabaseHelper.getUserNotificationDao2().deleteAll()
                DatabaseHelper.getDaoSession().notificationParametersDao.deleteAll()
            } catch (_: Exception) {
            }
        }

        // The mapper is the transform given to loadNextPage; its result is posted only after the
        // loop below completes without error.
        val mapped = try {
            mapper(backendList)
        } catch (e: Exception) {
            reportFailure(e, liveData)
            return
        }

        for (item in backendList) {
            try {
                val activity = DatabaseHelper.getActivityDao2()
                    .load(item.parameters.activity_id) as Activity?

                if (activity != null && ActivityObjectType.story == activity.object_type) {
                    val story = DatabaseHelper.getStoryDao2().load(activity.object_id)
                    // The story is refetched when it is missing locally or has no wine image.
                    if (story == null || story.wineImage == null) {
                        val storyResponse = api.getStory(
                            activity.object_id.toLong()
                        ).execute()
                        // Unsuccessful story responses are skipped without an error.
                        if (storyResponse.isSuccessful) {
                            val storyBackend = storyResponse.body()
                            if (storyBackend != null) {
                                ComposeHelpers.saveStory(storyBackend)
                            }
                        }
                    }
                }

                // Only ACOMMENT notifications whose activity is not stored fetch the detail, and
                // any failure of that fetch is ignored.
                if (activity == null &&
                    NotificationActivityType.ACOMMENT == item.parameters.activity
                ) {
                    try {
                        val detailResponse = api.getActivityDetail(
                            item.parameters.activity_id
                        ).execute()
                        if (detailResponse.isSuccessful) {
                            val detail = detailResponse.body()
                            if (detail != null) {
                                ActivityHelpers.saveActivity(detail, null)
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            } catch (e: Exception) {
                // Any other failure in an item, such as the story fetch throwing, aborts the whole
                // page, so the mapped list is never posted.
                reportFailure(e, liveData)
                return
            }
        }

        liveData.postValue(Result.Success(mapped))
    }

    /**
     * Sends the caught exception to the error reporter, but posts a Failure that carries a new
     * Throwable rather than that exception.
     */
    private fun reportFailure(
        e: Exception,
        liveData: MutableLiveData<Result<List<UserNotification>>>
    ) {
        ErrorReporter.getInstance().report(e)
        liveData.postValue(Result.Failure("", Throwable()))
    }
}
