/*
 * Clears the drinking-window link on one user vintage and on every user vintage listed under a
 * vintage. Each change is persisted right away with update().
 */
package app.premium2

import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage

class DrinkingWindowDetacher(val daoSession: DaoSession) {
    companion object {
        @JvmStatic
        fun clearDrinkingWindow(userVintage: UserVintage?, vintage: Vintage?) {
            if (userVintage != null) {
                userVintage.setDrinking_window_id(null)
                userVintage.update()
            }
            // The single userVintage is cleared first, even when this returns early because the
            // vintage or its list is null; if it also appears in the list it is updated again.
            if (vintage == null || vintage.getUserVintageList() == null) return
            for (localUserVintage in vintage.getUserVintageList()) {
                localUserVintage.setDrinking_window_id(null)
                localUserVintage.update()
            }
        }
    }
}
