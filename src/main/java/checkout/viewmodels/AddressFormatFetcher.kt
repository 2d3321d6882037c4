/*
 * Fetches a country's address format plus the user's prefill through the view model's api, then
 * publishes the outcome on its addressFormat LiveData. Both calls run one after the other with
 * blocking execute(), and postValue lets the result be published off the main thread.
 */
package checkout.viewmodels

import com.soltator.helpers.Result

class AddressFormatFetcher(private val addressViewModel: AddressViewModel,
                           private val countryCode: String) {
    suspend fun run() {
        addressViewModel.run {
            val addressFormat = addressFormat

            // Any prefill error becomes null, so a prefill failure never stops the address format
            // from loading.
            val prefill = try {
                api.getUserPrefill(countryCode).execute().body()
            } catch (e: Throwable) {
                null
            }

            try {
                val response = api.getAddressFormat(countryCode).execute()
                val format = response.body()

                if (response.isSuccessful() && format != null) {
                    format.prefill = prefill
                    addressFormat.postValue(Result.Success(format))
                } else {
                    // The error body can be read only once
                    response.errorBody()?.string().let {
                        addressFormat.postValue(Result.Failure(it, null))
                    }
                }
            } catch (e: Throwable) {
                addressFormat.postValue(Result.Failure(e.message, null))
            }
        }
    }
}
