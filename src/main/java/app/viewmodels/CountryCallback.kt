/*
 * Turns the outcome of a Retrofit call for CountryManager into a Resource posted to the view
 * model's countries LiveData.
 */
package app.viewmodels

import com.soltator.helpers.Resource
import com.soltator.jsonModels.CountryManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryCallback(private val viewModel: CountryViewModel) : Callback<CountryManager> {
    override fun onFailure(call: Call<CountryManager>, t: Throwable) {
        viewModel.countries.postValue(Resource.Failure("", t))
    }

    override fun onResponse(call: Call<CountryManager>, response: Response<CountryManager>) {
        val body = response.body()
        // Success needs both a successful status and a non-null body; anything else, including an
        // error status, posts a Failure with a bare Throwable.
        if (response.isSuccessful && body != null) {
            body.toString()
            viewModel.countries.postValue(Resource.Success(body))
        } else viewModel.countries.postValue(Resource.Failure("", Throwable()))
    }
}
