package viewmodels

import com.soltator.helpers.Result
import com.soltator.retrofit.ApiClient
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Loads the clubs offered where the user ships to and posts the one with [clubId]; a club that is
 * not offered there posts a failure. Blocks on the network, so callers launch it off the main
 * thread. The trailing completion argument is the launch-time continuation, always null here.
 */
class WineClubLoadBlock(
    private val viewModel: WineClubViewModel,
    private val clubId: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            val response = viewModel.api.getWineClubs(ApiClient.getCountryCode(), ApiClient.getStateCode(), null).execute()
            val club = response.body()?.firstOrNull { it.id == clubId }
            when {
                !response.isSuccessful -> Result.ServerError(response.code(), response.message(), null)
                club == null -> Result.Failure("Wine club $clubId is not offered here", null)
                else -> Result.Success(club)
            }
        } catch (e: IOException) {
            Result.Failure(e.message, e)
        }
        viewModel.state.postValue(result)
    }
}
