package app.data.repo

import com.soltator.helpers.Result

/** Runs one backend call: its value as Success, or the failure mapped by [SafeApiCallErrorMapper]. */
suspend fun <T> safeApiCall(call: suspend () -> T): Result<T> {
    return try {
        Result.Success(call())
    } catch (exception: Exception) {
        @Suppress("UNCHECKED_CAST")
        SafeApiCallErrorMapper(exception).map() as Result<T>
    }
}
