/*
 * Picasso callback that calls showAdventureHeader on both success and error, so the header still
 * appears when the image load fails.
 */
package app.adventure

import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl
import com.squareup.picasso.Callback

class CompareSelectCallback(val activity: SelneNiaCompareActivityImpl, val adventure: UserAdventure) : Callback {
    override fun onError(e: Exception) {
        activity.showAdventureHeader(adventure)
    }

    override fun onSuccess() {
        activity.showAdventureHeader(adventure)
    }
}
