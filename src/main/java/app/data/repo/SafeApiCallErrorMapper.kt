/*
 * Converts an exception from a network call into a Result after printing and logging it. HTTP
 * errors become ServerError with the status code and a message read from the JSON error body.
 * Other exceptions become Failure with a fixed label.
 */
package app.data.repo

import android.util.Log
import com.soltator.helpers.Result
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * A class solely responsible to map the [exception] to a [Result] type.
 */
class SafeApiCallErrorMapper(private val exception: Exception) {

    fun map(): Result<*> {
        exception.printStackTrace()
        Log.e("safeApiCall", "Call error: ${exception.localizedMessage}", exception.cause)
        return when (exception) {
            is HttpException -> {
                val errorResponse = exception.response()
                val errorBody = errorResponse?.errorBody()
                // -1 marks an HttpException that carries no response.
                val httpErrorCode = errorResponse?.code() ?: -1
                val message = try {
                    // A missing body makes the !! throw, and non-JSON text makes JSONObject throw,
                    // so both yield the generic message. For example, {"error":"x"} gives x, and
                    // "message" wins when both keys exist.
                    val jsonObject = JSONObject(errorBody!!.string())
                    when {
                        jsonObject.has("message") -> {
                            jsonObject.getString("message")
                        }
                        jsonObject.has("error") -> {
                            jsonObject.getString("error")
                        }
                        else -> {
                            "Something wrong happened"
                        }
                    }
                } catch (e: Exception) {
                    "Something wrong happened"
                }
                Result.ServerError(httpErrorCode, message, null)
            }
            is SocketTimeoutException -> {
                // This branch must stay above IOException, because SocketTimeoutException is an
                // IOException subclass and would otherwise be labelled "IOException".
                Result.Failure("Timeout", exception)
            }
            is IOException -> Result.Failure("IOException", exception)
            else -> Result.Failure("Unknown issue", exception)
        }
    }

}
