package com.soltator.helpers

/**
 * A generic class that contains data and status about loading this data.
 */
sealed class Result<out T> {

    data class Success<out T>(val body: T) : Result<T>()

    data class ServerError(val errorCode: Int, val error: String?, val errorCodeText: String?) : Result<Nothing>()

    data class Failure(val message: String?, val throwable: Throwable? = null) : Result<Nothing>()

    object Empty : Result<Nothing>()
}
