package com.soltator.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.Html
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.soltator.CoreApplication
import com.soltator.activities.NotificationClickActivity
import com.soltator.activities.RedirectActivity
import com.soltator.databasemanager.vivinomodels.Notification
import com.soltator.databasemanager.vivinomodels.NotificationParameters
import com.soltator.databasemanager.vivinomodels.NotificationStatus
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.restmanager.vivinomodels.UserNotificationBackend
import com.soltator.views.R
import database.DatabaseHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.Date
import java.util.concurrent.Executors

/**
 * The user's notifications: the unread count (loaded into [data]), the
 * in-app notification list, and pushes shown in the system tray.
 */
class NotificationHelper {

    /** Which notifications to count: the unread ones of a user. */
    class Request(@JvmField val userId: Long)

    /** The unread count of the last [load]. */
    @JvmField
    val data = MutableLiveData<Long>()

    /** Counts the unread notifications in the background and posts the count to [data]. */
    fun load(request: Request) {
        executor.execute {
            data.postValue(if (request.userId > 0) countUnread() else 0L)
        }
    }

    companion object {
        private const val PREF_UNREAD = "unread_notifications"

        private val executor = Executors.newSingleThreadExecutor()

        /** PendingIntent flags of the app's notifications. */
        @JvmField
        val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        @JvmStatic
        fun defaultRequest(): Request = Request(CoreApplication.getCurrentUserId())

        private fun countUnread(): Long {
            val sql = "SELECT COUNT(*) FROM " + UserNotificationDao.TABLENAME + " N LEFT JOIN " +
                NotificationStatusDao.TABLENAME + " S ON S." + NotificationStatusDao.Properties.Id.columnName +
                " = N." + UserNotificationDao.Properties.Id.columnName + " WHERE S." +
                NotificationStatusDao.Properties.Read.columnName + " IS NULL OR S." +
                NotificationStatusDao.Properties.Read.columnName + " = ?"
            DatabaseHelper.getDaoSession().database.rawQuery(sql, arrayOf("0")).use { cursor ->
                return if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            }
        }

        /** The unread count the app keeps between notification loads. */
        @JvmStatic
        fun getUnreadNotificationCount(): Int =
            CoreApplication.instance.wineListPreferences.getInt(PREF_UNREAD, 0)

        /** Keeps the unread count. */
        @JvmStatic
        fun update(count: Long, context: Context?, notify: Boolean) {
            CoreApplication.instance.wineListPreferences.edit().putInt(PREF_UNREAD, count.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()).apply()
        }

        /** Fills the display text (the message without its markup) of each notification. */
        @JvmStatic
        fun prepareNotifications(resources: Resources, notifications: List<UserNotification>): List<UserNotification> {
            for (notification in notifications) {
                val message = notification.message
                notification.formattedMessage = if (message.isNullOrEmpty()) {
                    resources.getString(R.string.app_name)
                } else {
                    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString().trim()
                }
            }
            return notifications
        }

        /** Prepares the notifications loaded from the server and stores them. */
        @JvmStatic
        fun processNotifications(resources: Resources, notifications: List<UserNotification>?) {
            if (notifications.isNullOrEmpty()) return
            // What a notification points at is kept as its parameters row, under the notification's id;
            // ids it does not name are 0, as the notification center reads them.
            for (notification in notifications) {
                val parameters = (notification as? UserNotificationBackend)?.parameters ?: continue
                val row = NotificationParameters(notification.id, parameters.activity_id ?: 0L, 0L, 0L, 0L, 0L)
                row.activity = parameters.activity
                DatabaseHelper.getDaoSession().notificationParametersDao.insertOrReplace(row)
                notification.parameters_id = notification.id
            }
            DatabaseHelper.getUserNotificationDao2().insertOrReplaceInTx(prepareNotifications(resources, notifications))
            // A notification new to the device gets its status row, unread; a kept one stays as read here.
            val statusDao = DatabaseHelper.getDaoSession().notificationStatusDao
            statusDao.insertInTx(notifications.filter { it.id != null && statusDao.load(it.id) == null }.map { NotificationStatus(it.id, false) })
        }

        /** Stores a push as a notification; its custom data is kept as JSON. */
        @JvmStatic
        fun createNotification(resources: Resources, message: String?, customData: Map<String, String>?): Notification {
            val data = customData ?: emptyMap()
            val notification = Notification(
                null,
                data["notification_id"]?.toLongOrNull() ?: 0L,
                data["type_id"]?.toIntOrNull() ?: 0,
                JSONObject(data).toString(),
                message ?: resources.getString(R.string.app_name),
                true,
                false,
                Date(),
                false
            )
            DatabaseHelper.getDaoSession().notificationDao.insert(notification)
            return notification
        }

        /** Shows the notification in the tray; a tap opens what its data names through NotificationClickActivity. */
        @JvmStatic
        @Throws(JSONException::class)
        fun displayNotification(context: Context, notification: Notification) {
            val data = JSONObject(notification.group ?: "{}")
            val title = data.optString("title").ifEmpty { context.getString(R.string.app_name) }
            val channelId = context.getString(R.string.default_notification_channel_id)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
            val id = notification.id ?: 0L
            // The push's data as extras of RedirectActivity, which opens what they name.
            val target = Intent(context, RedirectActivity::class.java)
            for (key in data.keys()) target.putExtra(key, data.getString(key))
            val intent = Intent(context, NotificationClickActivity::class.java).putExtra("notification_id", id)
                .putExtra("target_intent", target)
            val contentIntent = PendingIntent.getActivity(context, id.toInt(), intent, flags)
            val built = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(notification.description)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notification.description))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build()
            manager.notify(id.toInt(), built)
        }

        /** Tracking parameters of an opened notification. */
        @JvmStatic
        fun getTrackingParams(notification: Notification): Array<Serializable> =
            arrayOf("Notification id", notification.serverId, "Type id", notification.typeId)
    }
}
