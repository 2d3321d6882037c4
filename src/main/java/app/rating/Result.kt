/*
 * Outcome wrapper: Success carries a body, and Failure carries an optional message and throwable.
 */
package app.rating

sealed class Result<out T> {
    data class Success<T>(val body: T) : Result<T>()

    data class Failure(val message: String?, val throwable: Throwable?) : Result<Nothing>()
}
