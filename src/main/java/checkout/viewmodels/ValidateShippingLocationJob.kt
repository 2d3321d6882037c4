/*
 * Asks the server which countries and states accept shipping for a location, then decides whether
 * a geocoded Address falls inside them and posts the verdict to countrySupportedResult. A 2xx
 * reply with a body becomes Success holding COUNTRY_SUPPORTED or COUNTRY_NOT_SUPPORTED. Any other
 * reply becomes ServerError with the HTTP code. A thrown exception or a transport failure is
 * logged and becomes Failure.
 */
package checkout.viewmodels

import android.location.Address
import android.text.TextUtils
import app.helpers.AppUtils
import checkout.viewmodels.AddressFinderViewModel.CountryState
import com.soltator.helpers.Result.Failure
import com.soltator.helpers.Result.ServerError
import com.soltator.helpers.Result.Success
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.retrofit.ApiClient
import app.logging.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ValidateShippingLocationJob(
    private val locationId: Long,
    private val countryCode: String,
    private val viewModel: AddressFinderViewModel,
    private val address: Address,
) {
    fun run() {
        try {
            ApiClient.getService()
                .getValidShippingLocations(locationId, countryCode)
                .enqueue(ValidateShippingLocationCallback(viewModel, address))

        } catch (e: Throwable) {
            // Exceptions raised while building or enqueuing the request are posted as Failure with
            // the message only, not the throwable.
            Logger2.error("\uD83D\uDE33\uFE0F Skipping! validateShippingLocation() due to Exception ", e.localizedMessage, viewModel.tag)
            viewModel.countrySupportedResult.postValue(Failure(e.localizedMessage, null))
        }
    }

    class ValidateShippingLocationCallback(
        private val viewModel: AddressFinderViewModel,
        private val address: Address
    ) : Callback<ValidShippingLocations> {

        override fun onResponse(
            call: Call<ValidShippingLocations>,
            response: Response<ValidShippingLocations>
        ) {
            val body = response.body()
            val success = response.isSuccessful
            // A 2xx reply with a null body takes the error branch and yields ServerError.
            val result = if (success && body != null) {
                val mapList = body.country?.entries
                // Each map in country's entries is checked for the address's country code in
                // lowercase, so countryCode "DE" matches a key "de"; a null country leaves this
                // null, which makes the result not supported.
                val isCountrySupported = mapList?.any { map ->
                    map?.containsKey(address.countryCode.lowercase(Locale.ROOT)) ?: false
                }
                // A null state list does not count as empty: with a non-empty admin area, it makes
                // the location unsupported.
                val regionList = body.state
                // A null or empty admin area skips the state check. Otherwise comparison ignores
                // case, so adminArea "bavaria" matches a state value "Bavaria", and empty state
                // values never match.
                val isAdministrative =
                    !address.adminArea.isNullOrEmpty()
                // The admin area must match one of the country's states, unless it is empty
                // or the country lists no states.
                val administrativeState = isCountrySupported == true && (
                    !isAdministrative ||
                        regionList?.entries?.isEmpty() == true ||
                        regionList?.entries?.any { map ->
                            map.entries.any { (_, value1) ->
                                !TextUtils.isEmpty(value1) &&
                                    address.adminArea?.equals(value1, true) == true
                            }
                        } == true
                    )

                val supported = if (administrativeState) CountryState.COUNTRY_SUPPORTED else CountryState.COUNTRY_NOT_SUPPORTED

                // The second element of the Pair is always null on this path.
                Success(Pair(supported, null))
            } else {
                var errMsg: String? = null
                val error = AppUtils.parseErrorFromResponse(response)
                if (error != null) {
                    errMsg = error.error?.message
                }

                // The code comes from the raw response, so a 2xx reply with a null body reports
                // its own 2xx code.
                val httpCode: Int = response.raw().code

                ServerError(httpCode, errMsg, null)
            }
            viewModel.countrySupportedResult.postValue(result)
        }

        override fun onFailure(call: Call<ValidShippingLocations>, t: Throwable) {
            Logger2.error("‼️ Failed validating shipping location ", t.localizedMessage, viewModel.tag)
            // Unlike the exception path in run, the throwable is kept alongside its message.
            viewModel.countrySupportedResult.postValue(Failure(t.localizedMessage, t))
        }
    }
}
