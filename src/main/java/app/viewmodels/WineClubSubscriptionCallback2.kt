/*
 * Receives the user's wine club subscriptions. On success it stores under WINE_CLUB_SUBSCRIBED
 * whether AsyncExecutor.hasSubscription finds one. It then looks for the subscription belonging to
 * the club given at construction and, if found, requests its details through
 * WineClubSubscriptionCallback.
 */
package app.viewmodels

import checkout.AsyncExecutor
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubSubscription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineClubSubscriptionCallback2 constructor(val viewModel: UserProfileViewModel, val club: WineClub) :
    Callback<List<WineClubSubscription>> {
    override fun onFailure(call: Call<List<WineClubSubscription>>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<List<WineClubSubscription>>,
        response: Response<List<WineClubSubscription>>
    ) {
        if (response.isSuccessful()) {
            val clubSubscriptions = response.body()
            // apply writes asynchronously. The flag is written even when the body is null.
            viewModel.preferences.edit()
                .putBoolean("WINE_CLUB_SUBSCRIBED", AsyncExecutor.hasSubscription(clubSubscriptions)).apply()
            if (clubSubscriptions != null && !clubSubscriptions.isEmpty()) {
                // The first match by wineClubId wins; for example, with club.id 7 and entries for
                // clubs 3 and 7, the second is used. With no match, the method returns and no
                // second request is made.
                val clubSubscription =
                    clubSubscriptions.firstOrNull { club.id == it.wineClubId } ?: return
                viewModel.api.getSubscriptionInfo(
                    clubSubscription.wineClubId,
                    clubSubscription.id
                ).enqueue(WineClubSubscriptionCallback(viewModel))
            }
        }
    }
}
