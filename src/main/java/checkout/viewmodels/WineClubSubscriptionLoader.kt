/*
 * Checks whether the user subscribes to one wine club and posts the answer to wineClubs as
 * Result.Success. The request is enqueued, so the answer arrives later in the callback. An
 * exception while enqueuing, an unsuccessful response and a network failure are each passed to
 * g_2.e together with wineClubs.
 */
package checkout.viewmodels

import app.logging.Logger2
import com.soltator.helpers.Result
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubSubscription
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal suspend fun WineClubIntermediateViewModel.WineClubSubscriptionLoader(wineClub: WineClub) {
try {
    api.getWineClubUserSubscriptions().enqueue(WineClubSubscriptionCallback(wineClub))
} catch (e: Throwable) {
    androidx.recyclerview.widget.g_2.e(null, e, wineClubs)
}
}

private fun WineClubIntermediateViewModel.WineClubSubscriptionCallback(wineClub: WineClub): Callback<List<WineClubSubscription>> {
    return object: Callback<List<WineClubSubscription>> {
        override fun onResponse(call: Call<List<WineClubSubscription>>, response: Response<List<WineClubSubscription>>) {
            if (response.isSuccessful) {
                var isSubscribed = false
                val subscriptions = response.body()
                if (subscriptions != null) {
                    // When several subscriptions match this club, the last match decides: a status
                    // other than INACTIVE gives true, and INACTIVE gives false.
                    for (wineClubSubscription in subscriptions) {
                        if (wineClub.id == wineClubSubscription.wineClubId) {
                            if (SubscriptionStatus.INACTIVE != wineClubSubscription.status) {
                                isSubscribed = true
                            } else {
                                isSubscribed = false
                            }
                        }
                    }
                }
                // A null body or no matching subscription still posts Success(false).
                wineClubs.postValue(Result.Success(isSubscribed))
            } else {
                androidx.recyclerview.widget.g_2.e(null, null, wineClubs)
            }
        }

        override fun onFailure(call: Call<List<WineClubSubscription>>, t: Throwable) {
            Logger2.log("onFailure() error: ", t.message, tag)
            androidx.recyclerview.widget.g_2.e(null, t, wineClubs)
        }
    }
}
