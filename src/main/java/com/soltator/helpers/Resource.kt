package com.soltator.helpers

import com.soltator.jsonModels.address.FieldError

/**
 * The outcome of loading something: its body, an HTTP error from the server, a failure (no
 * answer, or an exception), or nothing loaded yet (Empty.EMPTY).
 */
sealed class Resource<out T> {

    data class Success<out T>(val body: T) : Resource<T>() {
        val data: T get() = body
    }

    /** The server answered with an error status. */
    data class ServerError(val errorCode: Int, val error: String?, val errorCodeText: String?) : Resource<Nothing>()

    /** The API answered with an error status and, where it sent them, its message and the fields it refused. */
    data class ApiError(val code: Int, val message: String?, val errorCodeText: String?,
                        val errors: List<FieldError>? = null) : Resource<Nothing>()

    data class Failure(val message: String?, val throwable: Throwable?) : Resource<Nothing>()

    data class Error(val message: String?, val throwable: Throwable?) : Resource<Nothing>()

    class Empty private constructor() : Resource<Nothing>() {
        companion object {
            @JvmField
            val EMPTY = Empty()
        }
    }

    companion object {
        @JvmField
        val EMPTY: Resource<Nothing> = Empty.EMPTY
    }
}
