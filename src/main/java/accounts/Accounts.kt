package accounts

import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.User

/** The signed-in account's id: the loaded session user's, else the one stored at sign-in. */
object Accounts {
    @JvmStatic
    fun userId(session: User?): Long = session?.id ?: CoreApplication.getCurrentUserId()
}
