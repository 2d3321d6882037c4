package adventuredata

import adventures.AdventureRepository
import callbacks.AdventuresLoadedListener
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.jsonModels.SelneNia.UserAdventures
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a profile user's fetched adventures to the listener, under the repository's lock like the
 * stored ones before them. A failed request leaves the stored list shown.
 */
class UserAdventuresCallback(
    private val manager: AdventureRepository,
    private val listener: AdventuresLoadedListener,
) : Callback<UserAdventures> {
    override fun onResponse(call: Call<UserAdventures>, response: Response<UserAdventures>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            synchronized(manager) {
                listener.onLoaded(ArrayList<UserAdventure>(body))
            }
        }
    }

    override fun onFailure(call: Call<UserAdventures>, t: Throwable) {
    }
}
