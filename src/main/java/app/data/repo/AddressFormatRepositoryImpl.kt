/*
 * Fetches a country's address format with a blocking Retrofit call inside a cold flow, so every
 * collection sends a new request on the IO dispatcher. Responses become Success or ServerError,
 * and thrown exceptions become Failure.
 */
package app.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import app.helpers.AppUtils
import com.soltator.helpers.Result
import com.soltator.jsonModels.ErrorResponse
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AddressFormatRepositoryImpl(
    private val api: SoltatorGoRestInterface
) : AddressFormatRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun getAddressFormat(countryCode:String): Flow<Result<AddressFormat>> =
            flow<Result<AddressFormat>> {
                val response = api.getAddressFormat(countryCode).execute()
                val body = response.body()

                // Success needs both response.isSuccessful() and a non-null body; otherwise the error body is
                // parsed and ServerError may carry a null message.
                if(response.isSuccessful() && body != null) {
                    emit(Result.Success(body))
                } else {
                    val errorModel: ErrorResponse? = AppUtils.parseErrorFromResponse(response)
                    val errorMessage = errorModel?.error?.message
                    emit(Result.ServerError(response.code(), errorMessage, null))
                }
            }.catch {
            emit(Result.Failure("Something went wrong while fetching get address format, error: ${it.message}", it))
        }.flowOn(dispatcher)
}
