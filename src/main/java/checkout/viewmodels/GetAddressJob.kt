/*
 * Starts an asynchronous address-format prefill lookup for a country code and query, and reports
 * it on the view model's addressResult. Exceptions thrown while building or enqueuing the call,
 * transport failures and non-2xx replies all become Failure; a 2xx reply posts the body map, which
 * may be null.
 */
package checkout.viewmodels

import com.soltator.helpers.Result.Failure
import com.soltator.helpers.Result.Success
import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAddressJob(
    private val countryCode: String,
    private val addressQuery: String,
    private val viewModel: AddressFinderViewModel,
) {
    fun run() {
        try {
            val api = ApiClient.getService()
            val resultCall = api.getAddressFormatAutocompletePrefill(countryCode, addressQuery)

            // enqueue returns at once, and the result is delivered later through
            // GetAddressCallback.
            resultCall.enqueue(GetAddressCallback(viewModel))
        } catch (e: Throwable) {
            viewModel.addressResult.postValue(Failure(e.localizedMessage, e))
        }
    }

    class GetAddressCallback(private val viewModel: AddressFinderViewModel) :
        Callback<Map<String, String>> {

        override fun onResponse(
            call: Call<Map<String, String>>,
            response: Response<Map<String, String>>
        ) {
            if (response.isSuccessful) {
                viewModel.addressResult.postValue(Success(response.body()))
            } else {
                // Only the HTTP status message is kept; the error body is not read.
                viewModel.addressResult.postValue(Failure(response.raw().message, null))
            }
        }

        override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
            viewModel.addressResult.postValue(Failure(t.localizedMessage, t))
        }
    }
}
