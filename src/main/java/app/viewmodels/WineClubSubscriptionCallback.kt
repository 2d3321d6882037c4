/*
 * Posts a successful wine club subscription response body, which may be null, to the profile view
 * model's wineClubInfo; HTTP errors and transport failures leave it unchanged.
 */
package app.viewmodels

import com.soltator.jsonModels.WineClubSubscriptionInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineClubSubscriptionCallback(private val viewModel: UserProfileViewModel) : Callback<WineClubSubscriptionInfo> {
    override fun onResponse(call: Call<WineClubSubscriptionInfo>, response: Response<WineClubSubscriptionInfo>) {
        if (response.isSuccessful) {
            viewModel.wineClubInfo.postValue(response.body())
        }
    }

    override fun onFailure(call: Call<WineClubSubscriptionInfo>, t: Throwable) {
        // Failures are ignored
    }
}
