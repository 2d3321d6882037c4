/*
 * Picasso callback that calls SelneNiaCompareActivityImpl.bindAdventureImage with the held
 * activity and user adventure on both success and error, so a failed load still binds.
 */
package app.adventure

import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl
import com.squareup.picasso.Callback

class CompareRefreshCallback(val activity: SelneNiaCompareActivityImpl, val adventure: UserAdventure) : Callback {
    override fun onError(e: Exception) {
        SelneNiaCompareActivityImpl.bindAdventureImage(activity, adventure)
    }

    override fun onSuccess() {
        SelneNiaCompareActivityImpl.bindAdventureImage(activity, adventure)
    }
}
