/*
 * Holds the notifications API and the live data outputs, and offers two loading paths.
 * loadNextPage fetches a page from the server through NotificationsPageLoader and delivers the
 * result in userNotificationsLive. The static loadUserNotifications reads stored notifications
 * from the local database and hands them to a callback.
 */
package app.viewmodels

import android.os.Handler
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.helpers.Result
import com.soltator.jsonModels.Notification
import com.soltator.retrofit.SoltatorGoRestInterface
import rx.android.schedulers.AndroidSchedulers

class NotificationsViewModel(api: SoltatorGoRestInterface) : ViewModel() {

    val soltatorApi: SoltatorGoRestInterface = api
    val notificationsLive: MutableLiveData<Result<List<Notification>>> = MutableLiveData()
    val userNotificationsLive: MutableLiveData<Result<List<UserNotification>>> = MutableLiveData()

    /** Loads one page of the user's notifications from the server into userNotificationsLive. */
    fun loadNextPage(page: Long, transform: (List<UserNotification>) -> List<UserNotification>) {
        // The loader blocks on network calls on the caller's thread, so this must be called off
        // the main thread.
        NotificationsPageLoader(this, page, transform).load()
    }

    companion object {
        /**
         * Reads at most 1000 stored notifications, newest first, and delivers them on the main
         * thread.
         */
        @JvmStatic
        fun loadUserNotifications(callback: Handler.Callback, onLoaded: Function1<List<UserNotification>, Any?>) {
            val queryBuilder = DatabaseHelper.getUserNotificationDao2().queryBuilder()
            queryBuilder.orderDesc(UserNotificationDao.Properties.Created_at)
            queryBuilder.limit(1000)

            val deferredQuery = queryBuilder.build()
            // The query runs on the io scheduler, results arrive on the main thread
            @Suppress("UNCHECKED_CAST") (deferredQuery.__InternalRx() as org.greenrobot.greendao.rx.RxQuery<UserNotification>)
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { emptyList() }
                .subscribe { myNotifications ->
                    onLoaded(myNotifications)
                    // onLoaded runs before the handler is signalled with an empty Message, so the
                    // handler sees the list already delivered. A query error yields an empty list
                    // instead of an error.
                    callback.handleMessage(Message())
                }
        }
    }
}
