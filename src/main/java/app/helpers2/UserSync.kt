package app.helpers2

import com.soltator.databasemanager.vivinomodels.User
import database.DatabaseHelper

/** Writes the signed-in user's row back to the local database; no user, nothing written. */
object UserSync {
    @JvmStatic
    fun saveUser(user: User?) {
        if (user != null) DatabaseHelper.getUserDao2().insertOrReplace(user)
    }
}
