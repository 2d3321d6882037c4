/*
 * Keeps the outcome of a one-time login token request in a state flow that starts as Empty.
 * generateOneTimeToken switches to the IO dispatcher and clears the state. It rejects a
 * non-positive user id, then blocks on the request. It stores a success with the body, a server
 * error with the status code and message, or a failure for an I/O error.
 */
package app.viewmodels2

import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.OneTimeToken
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FetchOneTimeTokenViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    val state: MutableStateFlow<Result<OneTimeToken>> = MutableStateFlow(Result.Empty)
    /**
     * Read-only view of state for observers; only state is written.
     */
    val currentState: StateFlow<Result<OneTimeToken>> = state

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Asks the server for a one-time login token and puts the outcome in state. The token is for
     * the session's user, whose id the caller passes as userId.
     */
    suspend fun generateOneTimeToken(userId: Long) = kotlinx.coroutines.withContext(dispatcher) {
        // Reset first so observers do not keep seeing an earlier token or error while this request
        // runs.
        state.value = Result.Empty
        if (userId <= 0) {
            state.value = Result.Failure("User is not logged in", null)
            return@withContext
        }
        state.value = try {
            val response = api.generateOneTimeToken().execute()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.Success(body)
            } else {
                Result.ServerError(response.code(), response.message(), null)
            }
        } catch (e: java.io.IOException) {
            Result.Failure(e.message, e)
        }
    }
}
