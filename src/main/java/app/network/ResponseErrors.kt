package app.network

import com.google.gson.JsonParseException
import com.soltator.jsonModels.ErrorResponse
import com.soltator.retrofit.ApiClient
import java.io.IOException
import retrofit2.Response

/** The backend's explanation of a refused call, or null when its error body is absent or unreadable. */
fun parseErrorFromResponse(response: Response<*>?): ErrorResponse? {
    val body = response?.errorBody() ?: return null
    return try {
        body.use { ApiClient.GSON.fromJson(it.charStream(), ErrorResponse::class.java) }
    } catch (e: JsonParseException) {
        null
    } catch (e: IOException) {
        null
    }
}
