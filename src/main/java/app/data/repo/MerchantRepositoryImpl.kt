/*
 * Fetches a merchant's valid shipping locations for a country as a cold Flow of Result that runs
 * on the IO dispatcher. The request starts only when the flow is collected. A successful response
 * with a body becomes Success, any other response becomes ServerError, and a thrown exception
 * becomes Failure.
 */
package app.data.repo

import app.helpers.AppUtils
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.ValidShippingLocations
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

class MerchantRepositoryImpl(private val api: SoltatorGoRestInterface) : ShippingLocationsRepository {
    private val dispatcher = Dispatchers.IO

    override fun getValidShippingLocations(
        merchantId: Long, countryCode: String,
    ): Flow<Result<ValidShippingLocations>> {
        return flow {
            // execute() blocks the calling thread, which is why flowOn(dispatcher) below moves
            // this block onto the IO dispatcher.
            val task: retrofit2.Response<ValidShippingLocations?> =
                api.getValidShippingLocations(merchantId, countryCode).execute()
            val shippingLocations = task.body()
            // A successful status with a null body still takes the ServerError branch.
            if (task.isSuccessful && shippingLocations != null) {
                emit(Result.Success(shippingLocations))
            } else {
                val errorResponse = AppUtils.parseErrorFromResponse(task)
                val message = errorResponse?.error?.message
                emit(Result.ServerError(task.raw().code, message, null))
            }
        }
            .catch { exception ->
                emit(
                    Result.Failure(
                        "Something went wrong while fetching get valid shipping locations, error: ${exception.message}",
                        exception,
                    )
                )
            }
            .flowOn(dispatcher)
    }
}
