package app.relations

import com.soltator.databasemanager.othermodels.UserVisibility
import database.DatabaseHelper

/** Who may follow a user without asking: the visibility of that user's profile. */
object FollowAccessCache {

    /**
     * The visibility stored locally for the user, else the one the list item carries (a
     * [UserVisibility] or its backend name). Null when neither is known.
     */
    @JvmStatic
    fun getFollowAccessByUserId(userId: Long?, known: Any?): UserVisibility? {
        val stored = userId?.let { DatabaseHelper.getDaoSession().userDao.load(it)?.visibility }
        return stored ?: when (known) {
            is UserVisibility -> known
            is String -> UserVisibility.values().firstOrNull { it.name.equals(known, ignoreCase = true) }
            else -> null
        }
    }
}
