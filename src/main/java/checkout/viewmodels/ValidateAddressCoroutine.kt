/*
 * Validates an address against the server's rules for a country and posts the field errors to
 * validationErrors. A success status posts Success(null), meaning no errors; a rejected address
 * posts its parsed error list.
 */
package checkout.viewmodels

import com.google.gson.Gson
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.ValidateFieldErrorResponse

class ValidateAddressCoroutine(private val shipping: Boolean,
                               private val addressViewModel: AddressViewModel,
                               private val country: String,
                               private val fields: Map<String, String?>) {
    suspend fun run() {
        addressViewModel.run {
            val validationErrors = validationErrors


            try {
                // The shipping flag picks which rule set the server checks.
                val type = if (shipping) "shipping" else "billing"
                val response = api.validateAddress(country, type, fields).execute()

                if (!response.isSuccessful()) {
                    val errors = Gson().fromJson(
                            response.errorBody()?.string(),
                            ValidateFieldErrorResponse::class.java)
                            ?.error?.errors

                    // A missing body or an empty list posts nothing, so the previous value stays;
                    // for example, a rejection listing two field errors posts Success with those
                    // two.
                    errors?.takeIf { it.isNotEmpty() }?.let {
                        validationErrors.postValue(Result.Success(it))
                    }
                } else {
                    validationErrors.postValue(Result.Success(null) as Result<Nothing>)
                }
            } catch (e: Throwable) {
                validationErrors.postValue(
                        Result.Failure(e.message, e)
                )
            }
        }
    }
}
