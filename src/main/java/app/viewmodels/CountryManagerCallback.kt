/*
 * Relays the country-manager response into the view model's countryData as a Result. A successful,
 * non-null body becomes Success, and a network failure becomes Failure carrying the throwable's
 * message.
 */
package app.viewmodels

import com.soltator.jsonModels.CountryManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryManagerCallback(
    private val viewModel: VintageDetailsViewModel
) :
    Callback<CountryManager> {
    override fun onResponse(call: Call<CountryManager>, response: Response<CountryManager>) {
        val body = response.body()
        // A success status with an empty body is handled like an error response and goes to the
        // else branch.
        if(response.isSuccessful && body != null) {
            viewModel.countryData.postValue(com.soltator.helpers.Result.Success(body))
        } else {
            androidx.recyclerview.widget.g_2.e(
                "Skipping! No response from country manager",
                null,
                viewModel.countryData
            )
        }
    }

    override fun onFailure(call: Call<CountryManager>, t: Throwable) {
        viewModel.countryData.postValue(com.soltator.helpers.Result.Failure(t.message, t))
    }
}
