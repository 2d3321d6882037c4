/*
 * Handles the wine club list response for the user profile. The first club's id, second-option
 * bottle count and JSON go to preferences. The club is then posted to LiveData, and a
 * subscriptions request and AsyncExecutor work start with it. A null or empty list removes the
 * stored club keys. Network failures and unsuccessful responses change nothing.
 */
package app.viewmodels

import checkout.AsyncExecutor
import com.soltator.jsonModels.WineClub
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineClubCallback(private val viewModel: UserProfileViewModel) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val wineClubResponse = response.body() as List<WineClub>?

            if (!wineClubResponse.isNullOrEmpty()) {
                val wineClub = wineClubResponse[0]

                viewModel.preferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", wineClub.id).apply()
                val options = wineClub.options
                // Uses the second option's bottle count when there are at least two options,
                // otherwise 6; for example, a club with one option stores 6.
                viewModel.preferences.edit().putInt(
                    "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
                    if (options != null && options.size >= 2) wineClub.options[1].bottleCount else 6
                ).apply()
                viewModel.preferences.edit().putString(viewModel.wineClubKey, viewModel.gson.toJson(wineClub)).apply()
                
                viewModel.wineClub.postValue(wineClub) // Notify observers

                // Subscriptions are requested only once a club is found, and the club is handed to
                // WineClubSubscriptionCallback2 with the view model.
                viewModel.api.getWineClubUserSubscriptions().enqueue(WineClubSubscriptionCallback2(viewModel, wineClub))
                AsyncExecutor.execute(wineClub)

            } else {
                // Each key is removed with its own editor and apply, so no stale club data stays
                // behind when the list comes back empty.
                viewModel.preferences.edit().remove("wine_club").apply()
                viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply()
                viewModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply()
                viewModel.preferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply()
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
    }
}
