package app.callbacks2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.soltator.activities.NotificationsActivityImpl

/**
 * Swipe-to-refresh in the notification center loads the first page again.
 */
class RefreshListener(private val activity: NotificationsActivityImpl) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadNextPage(NotificationsActivityImpl.INITIAL_PAGE.toLong())
    }
}
