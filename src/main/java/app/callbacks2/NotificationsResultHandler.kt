/*
 * Handles a page of user notifications. Both paths clear the paginator's loading flag under its
 * lock and end a running pull-to-refresh. Only success shows the page and reports its size and
 * last id to pagingScrollHelper.
 */
package app.callbacks2

import androidx.recyclerview.widget.RecyclerView
import app.tasks.IndexedTask
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.helpers.Result
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.views.SoltatorSwipeRefreshLayout

class NotificationsResultHandler(private val activity: NotificationsActivityImpl) :
    Function1<Result<List<UserNotification>>, Unit> {
    override fun invoke(result: Result<List<UserNotification>>) {
        if (result is Result.Success) {
            val paginator = activity.paginator
            if (paginator != null) {
                // Locks on the paginator so the reset does not interleave with other code
                // synchronized on it.
                synchronized(paginator) {
                    paginator.loadingFlag.setFlag(false)
                }
            }
            activity.listHelper()
            val notifications = result.body
            // A null or empty page instead posts IndexedTask(activity, 17) to the list, so it runs
            // on the main thread after the current message.
            if (notifications != null && notifications.isNotEmpty()) {
                activity.showNotifications(notifications, activity.fromId == 0L)
                activity.invalidateOptionsMenu()
                // When fromId is 0 the list also scrolls back to position 0.
                if (activity.fromId == 0L) {
                    (activity.viewBinding().notificationsList as RecyclerView).scrollToPosition(0)
                }
            } else {
                (activity.viewBinding().notificationsList as RecyclerView).post(IndexedTask(activity, 17))
            }

            val refreshLayout = activity.viewBinding().swipeRefreshLayout as SoltatorSwipeRefreshLayout
            if (refreshLayout.isInRefreshState) {
                refreshLayout.setInRefreshState(false)
            }
            val helper = activity.pagingScrollHelper
            activity.listHelper()
            // Example: 20 notifications whose last has id 981 give setAdded(20, 981); a null or
            // empty page gives setAdded(0, 0).
            val count = if (notifications != null && notifications.isNotEmpty()) notifications.size else 0
            activity.listHelper()
            helper.setAdded(
                count,
                (if (notifications != null && notifications.isNotEmpty()) notifications.get(
                    notifications.size - 1
                ).id else 0L)!!
            )
        } else {
            // On failure nothing is shown and pagingScrollHelper is not updated.
            val paginator = activity.paginator
            if (paginator != null) {
                synchronized(paginator) {
                    paginator.loadingFlag.setFlag(false)
                }
            }

            val refreshLayout = activity.viewBinding().swipeRefreshLayout as SoltatorSwipeRefreshLayout
            if (refreshLayout.isInRefreshState) {
                refreshLayout.setInRefreshState(false)
            }
        }
    }
}
