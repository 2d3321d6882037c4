/*
 * Fetches the match percentage for the stored user and a wine with one blocking call. It emits
 * Success with the percentage when the body is a MatchPercentageBackend, or a Failure with the
 * HTTP code when the call fails or the body is empty. Exceptions become a Failure with their
 * message. Work runs on the injected dispatcher.
 */
package camera.repository

import app.api2.WineCountApi
import app.defaults.UserHelper
import app.api.KeyValueStore
import com.soltator.helpers.Result
import com.soltator.jsonModels.MatchPercentageBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMatchForYouPercentageRepositoryImpl(
    val api : SoltatorGoRestInterface,
    val keyValueStore : KeyValueStore,
    dispatchers: kotlinx.coroutines.CoroutineDispatcher,
) : WineCountApi {
    val dispatchers: CoroutineDispatcher = dispatchers

    override fun fetchCount(wineId : Long): Flow<Result<Int>> {
        return flow<Result<Int>> {
            // The user id is read from keyValueStore each time the flow is collected.
            val res = api.getMatchPercentage(
                UserHelper.getUserId(keyValueStore),
                wineId
            ).execute()
            if (res.isSuccessful && res.body() != null) {
                res.body()?.also { response ->
                    if (response is MatchPercentageBackend) {
                        emit(Result.Success(response.matchPercentage))
                    }
                }
            } else {
                emit(Result.Failure("Get Vintage Match Percentage Failed with error code : ${res.code()}", null))
            }
        }.catch {
            emit(Result.Failure("Something went wrong while getting vintage match percentage, error: ${it.message}", it))
        }.flowOn(dispatchers)
    }


}
