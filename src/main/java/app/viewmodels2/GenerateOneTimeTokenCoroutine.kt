/*
 * Extension form of the one-time token request that clears the state and fails at once for a
 * non-positive user id. Otherwise it blocks on the request and stores a success, a server error or
 * a failure.
 */
package app.viewmodels2

import com.soltator.helpers.Result
import app.helpers.AppUtils

suspend fun FetchOneTimeTokenViewModel.generateOneTimeToken(userId: Long) {
    state.value = Result.Empty

    if (userId > 0) {
        try {
            api.generateOneTimeToken().execute().let { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    state.value = Result.Success(body)
                } else {
                    // On an unsuccessful or empty response the code comes from the raw response
                    // and the message from the parsed error body; if parsing gives null, the
                    // message is null.
                    val errorResponse = AppUtils.parseErrorFromResponse(response)
                    state.value = Result.ServerError(
                        response.raw().code,
                        errorResponse?.error?.message,
                        null
                    )
                }
            }
        } catch (throwable: Throwable) {
            state.value = Result.Failure(
                "Something went wrong while generating one time token, error: ${throwable.message}",
                throwable
            )
        }
    } else {
        state.value = Result.Failure("User is not logged in", null)
    }
}
