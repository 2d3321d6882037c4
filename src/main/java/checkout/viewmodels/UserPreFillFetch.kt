/*
 * Loads the user's address prefill for a country through a synchronous execute() call and posts
 * the result to the view model's prefill LiveData.
 */
package checkout.viewmodels

import strings.StringUtils
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.Prefill
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

// Part of the DeliveryAddressViewModel function getUserPreFill.
internal suspend fun fetchUserPreFill(viewModel: DeliveryAddressViewModel, countryCode: String) {
    flow {
        val response = viewModel.api.getUserPrefill(countryCode).execute()
        emit(viewModel.responseToResult(response!!) as Result<Prefill>)
    }
        .catch {
            emit(
                Result.Failure(
                    StringUtils.concat("\uD83D\uDE33\uFE0F Skipping! Failed while calling api. error: ", it.message),
                    null,
                ),
            )
        }
        .collect { prefillResult ->
            viewModel.prefill.postValue(prefillResult)
        }
}
