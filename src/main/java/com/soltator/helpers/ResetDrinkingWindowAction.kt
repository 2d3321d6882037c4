package com.soltator.helpers

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.feed2.NotificationsAdapter
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import database.DatabaseHelper

/**
 * Ends the wait that a drinking-window notification started: the progress goes away and the
 * user's wine opens, its bottle image carried over from [ImageView] of the notification.
 */
object ResetDrinkingWindowAction {
    /** Opens the stored user vintage with server id [userVintageId]; only the wait ends when none is stored. */
    @JvmStatic
    fun resetById(
        userVintageId: Long,
        view: ImageView,
        activity: FragmentActivity,
        listener: NotificationsAdapter.NotificationGroupListener
    ) {
        val vintage = DatabaseHelper.getUserVintageDao2().queryBuilder()
            .where(UserVintageDao.Properties.Id.eq(userVintageId))
            .unique()
        if (vintage == null) {
            listener.onNotificationsUpdated()
            return
        }
        resetForVintage(vintage, activity, view, listener)
    }

    @JvmStatic
    fun resetForVintage(
        vintage: UserVintage,
        activity: FragmentActivity,
        view: ImageView,
        listener: NotificationsAdapter.NotificationGroupListener
    ) {
        listener.onNotificationsUpdated()
        val builder = VintageDetailsIntentBuilder(activity)
        builder.setUserVintage(vintage)
        vintage.vintage_id?.let { builder.setVintageId(it) }
        builder.sharedView = view
        builder.launch()
    }
}
