/*
 * Exposes the instruct API call as a single-result Flow. The call runs on Dispatchers.IO and emits
 * Success with the restore data, or Failure when there is no body. Any exception is converted into
 * a Failure instead of ending the flow with an error.
 */
package app.repository

import app.premium.data.UserStateSource
import app.wine.InstructItem
import com.soltator.helpers.Result
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull

class InstructRepositoryImpl(
    private val api: SoltatorGoRestInterface,
) : UserStateSource {

    /**
     * flowOn below applies this to everything upstream of it, so the blocking execute call and the
     * catch block both run on IO rather than on the collector's context.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun getInstructs(): Flow<Result<InstructItem>> {
        return flow<Result<InstructItem>> {

            // Retrofit's body() is null for an unsuccessful HTTP status, so an error response also
            // takes the Failure branch.
            val instruct = api.instruct().execute().body()

            if (instruct == null) {
                emit(Result.Failure("Skipping!! No data found", null))
            } else {
                emit(
                    Result.Success(
                        body = InstructItem(
                            restoreData = instruct.restoreData
                        )
                    )
                )
            }

        }.catch { error ->
            emit(
                Result.Failure(
                    "Something went wrong while making instructs api call, error: ${error.message}",
                    error
                )
            )
        }.flowOn(dispatcher)
    }

    /** The instruction when the call succeeded; a failed call emits nothing. */
    fun instructFlow(): Flow<InstructItem> = getInstructs().mapNotNull { (it as? Result.Success)?.body }
}
